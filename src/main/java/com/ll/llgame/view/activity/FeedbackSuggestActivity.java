/*
 * Builds the form in code inside TitledActivity's content area: a multi-line text field, a
 * single-line contact field and a submit button. Submitting trims both fields, refuses empty text,
 * derives a contact type from the contact's shape and calls FeedbackRequest with the default
 * category. The loading dialog appears only when the request went out, and both callbacks hide it.
 */
package com.ll.llgame.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.repository.FeedbackRequest;
import com.proto.model.FeedbackProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;

/**
 * Feedback: the text (prefilled from the extras, with the game's name when given) and a contact,
 * sent to the server; on success the screen closes, back to the main screen when asked.
 */
public class FeedbackSuggestActivity extends TitledActivity {

    private EditText contentEdit;
    private EditText contactEdit;
    /**
     * Read once in onCreate; when true, a successful send opens the main screen before this one
     * finishes.
     */
    private boolean backToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage("意见反馈");
        backToMain = getIntent().getBooleanExtra("INTENT_KEY_FEEDBACK_BACK_TO_MAIN", false);
        String gameName = getIntent().getStringExtra("INTENT_KEY_FEEDBACK_GAME_NAME");
        String defaultContent = getIntent().getStringExtra("INTENT_KEY_FEEDBACK_DEFAULT_CONTENT");

        contentEdit = new EditText(this);
        contentEdit.setHint("请描述您的问题或建议");
        contentEdit.setMinLines(4);
        // With game name "X" and default content "bug" the field starts as "【X】bug", and with
        // neither it starts empty. A null default content adds nothing rather than the text
        // "null".
        String prefill = (TextUtils.isEmpty(gameName) ? "" : "【" + gameName + "】")
                + (defaultContent == null ? "" : defaultContent);
        contentEdit.setText(prefill);
        content.addView(contentEdit);

        contactEdit = new EditText(this);
        contactEdit.setHint("QQ/手机号/邮箱（选填）");
        contactEdit.setSingleLine();
        content.addView(contactEdit);

        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submit);
    }

    private void submit() {
        // Trimmed, so input of only spaces counts as empty.
        String text = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入反馈内容");
            return;
        }
        String contact = contactEdit.getText().toString().trim();
        // The boolean result says whether the request went out; false is reported to the user as
        // no network.
        boolean sent = FeedbackRequest.submitFeedback(FeedbackProto.FeedbackCategory.getDefaultInstance(),
                text, contact, contactType(contact), null, new HttpCallback() {
                    @Override
                    public void onSuccess(AsyncResult result) {
                        hideLoadingDialog();
                        showToast("反馈成功，感谢您的建议");
                        if (backToMain) {
                            ViewJumpManager.openMainActivity(FeedbackSuggestActivity.this);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(AsyncResult result) {
                        hideLoadingDialog();
                        showToast("提交失败，请稍后重试");
                    }

                    @Override
                    public void onProgress(int current, int total) {
                    }
                });
        if (sent) {
            // Shown only for a request that went out, so a refused send never leaves a dialog
            // waiting for a callback.
            showLoadingDialog();
        } else {
            showNoNetToast();
        }
    }

    /**
     * 1 QQ, 2 phone, 3 email, 0 none.
     */
    private static int contactType(String contact) {
        // Checks run in order and the first match wins. "a@b" gives 3. "1" followed by ten digits
        // gives 2, so "12345678901" counts as a phone number before the QQ rule is tried. "12345"
        // gives 1, and "abc" or an empty contact gives 0.
        if (contact.contains("@")) {
            return 3;
        }
        if (contact.matches("1\\d{10}")) {
            return 2;
        }
        return contact.matches("\\d{5,12}") ? 1 : 0;
    }
}
