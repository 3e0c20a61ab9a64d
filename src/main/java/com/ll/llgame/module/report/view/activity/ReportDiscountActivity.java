/*
 * Builds a discount-report form in code, checks it and sends it through ReportPresenter. onCreate
 * adds five single-line inputs and a submit button to the page's content container, prefills the
 * game name and attaches the presenter. submit checks the inputs and starts the upload;
 * getReportData hands the form's current values to the presenter, and onSuccess or onFailure
 * closes the loading dialog and reports the outcome. onDestroy detaches the presenter.
 */
package com.ll.llgame.module.report.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ll.llgame.R;
import com.ll.llgame.module.report.upload.ReportContract;
import com.ll.llgame.module.report.upload.ReportPresenter;
import com.ll.llgame.view.activity.TitledActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.Cmd1516Proto;
import com.proto.model.ReportProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;

/**
 * 举报折扣: reports a game sold at a lower discount on another platform. The game comes from the
 * extra "GMAE_NAME"; a sent report shows up in 我的举报.
 */
public class ReportDiscountActivity extends TitledActivity implements ReportContract.ReportViewContract {

    private EditText gameName;
    private EditText appName;
    private EditText firstDiscount;
    private EditText renewalsDiscount;
    private EditText phoneNum;
    private ReportContract.ReportPresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage("举报折扣");
        gameName = addInput("游戏名称", InputType.TYPE_CLASS_TEXT);
        // A missing extra gives null, which leaves the field empty.
        gameName.setText(getIntent().getStringExtra("GMAE_NAME"));
        appName = addInput("发现低折扣的平台", InputType.TYPE_CLASS_TEXT);
        firstDiscount = addInput("首充折扣", InputType.TYPE_CLASS_TEXT);
        renewalsDiscount = addInput("续充折扣", InputType.TYPE_CLASS_TEXT);
        phoneNum = addInput("联系电话", InputType.TYPE_CLASS_PHONE);

        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Views appear in the order they are added, so the button sits below the five inputs.
        content.addView(submit);

        presenter = new ReportPresenter();
        presenter.attach(this);
    }

    private EditText addInput(String hint, int inputType) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setSingleLine();
        input.setInputType(inputType);
        content.addView(input);
        return input;
    }

    private void submit() {
        // Game name and platform are both required; the phone number is never checked and may be
        // empty.
        if (TextUtils.isEmpty(text(gameName)) || TextUtils.isEmpty(text(appName))) {
            showToast("请填写游戏名称和平台");
            return;
        }
        // One of the two discounts is enough; for example, a form with only a renewal discount
        // passes.
        if (TextUtils.isEmpty(text(firstDiscount)) && TextUtils.isEmpty(text(renewalsDiscount))) {
            showToast("请填写折扣");
            return;
        }
        // The dialog stays up until onSuccess or onFailure hides it.
        showLoadingDialog();
        presenter.upload();
    }

    private static String text(EditText input) {
        // Trimmed, so an input of only spaces counts as empty in the checks.
        return input.getText().toString().trim();
    }

    @Override
    public ReportProto.ReportData getReportData() {
        // Built from the current trimmed texts on each call; a blank discount or phone is sent as
        // an empty string.
        return ReportProto.ReportData.newBuilder()
                .setGameName(text(gameName))
                .setAppName(text(appName))
                .setFirstDiscount(text(firstDiscount))
                .setRenewalsDiscount(text(renewalsDiscount))
                .setPhoneNum(text(phoneNum))
                .build();
    }

    @Override
    public void onSuccess(AsyncResult result) {
        hideLoadingDialog();
        showToast("举报成功，请到我的举报查看处理结果");
        finish();
    }

    @Override
    public void onFailure(AsyncResult result) {
        hideLoadingDialog();
        // Code 1001 means the log-in has expired: the user is asked to log in again and no toast
        // is shown.
        if (result != null && result.getCode() == 1001) {
            DialogHelper.showReLoginDialog(this);
            return;
        }
        Cmd1516Proto.Response response = result == null ? null : (Cmd1516Proto.Response) result.data;
        // A nonzero server result appears in the toast, for example 举报失败(3). A missing result or
        // response, or a result of 0, is shown as a network error.
        if (response != null && response.getResult() != 0) {
            showToast("举报失败(" + response.getResult() + ")");
        } else {
            showToast(R.string.gp_game_no_net);
        }
    }

    @Override
    public ActivityView getRequest() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that ended before the presenter was created.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
