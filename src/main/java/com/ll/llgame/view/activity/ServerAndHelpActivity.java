/*
 * Builds a fixed help list in code: three questions with one answer each, shown in an expandable
 * list above a feedback button.
 */
package com.ll.llgame.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.view.adapter.HelpExpandableAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Service and help: the common questions, each opening to its answer, and a way to send feedback.
 */
public class ServerAndHelpActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage("客服与帮助");
        List<String> questions = Arrays.asList(
                "下载的游戏在哪里？",
                "礼包码怎么使用？",
                "忘记密码怎么办？");
        // answers.get(i) holds the answers to questions.get(i), so a fourth question needs a
        // fourth add here at the same index.
        List<List<String>> answers = new ArrayList<>();
        answers.add(Arrays.asList("在“我的”-“下载管理”里可以看到下载中和已下载的游戏。"));
        answers.add(Arrays.asList("领取后在“我的礼包”里复制礼包码，到游戏内的兑换处使用。"));
        answers.add(Arrays.asList("在登录页点“忘记密码”，用绑定的手机号找回。"));
        ExpandableListView list = new ExpandableListView(this);
        list.setAdapter(new HelpExpandableAdapter(this, questions, answers));
        // A height of 0 with weight 1 lets the list fill the space above the button.
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button feedback = new Button(this);
        feedback.setText("意见反馈");
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.openFeedback(ServerAndHelpActivity.this);
            }
        });
        content.addView(feedback);
    }
}
