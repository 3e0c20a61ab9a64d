/*
 * Shared base for account screens: it sends profile, password, registration and SMS-code requests
 * through UserInfoRequest with HttpCallback instances. Each request method passes its start result
 * to showLoadingState, then turns server result codes into toasts, re-login dialogs or follow-up
 * screens. An SMS request goes through requestSmsCode, which on success records the request time,
 * sets smsCodeSent and starts a 120-second countdown; verifySmsCode then branches on reqType in
 * handleVerifyResult. An optional ContentObserver reads a 4–8 digit code from a matching inbox
 * message newer than the last request and posts it to messageHandler, which calls the
 * onSmsCodeReceived hook. Subclasses override the countdown and SMS hooks to update their views,
 * and pair registerSmsObserver with unregisterSmsObserver.
 */
package com.ll.llgame.module.account.view.activity;

import com.proto.model.Cmd1205Proto;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;

import com.proto.model.AccountGameProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.PhoneBindCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.dialog.ConfirmDialogManager;
import com.ll.llgame.dialog.ResultCallback;
import com.ll.llgame.repository.UserInfoRequest;
import com.ll.llgame.config.AppConfig2;
import com.ll.llgame.utils.StringUtils;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GameInputView;
import com.veltevio.datareport.DataReport;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.input.KeyboardUtils;
import com.garrofen.utils.io.BitmapSaver;
import com.garrofen.utils.storage.FavoriteUtils;
import com.garrofen.utils.log.Logger;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base screen for user center.
 */
public class UserBaseActivity extends BaseActivity {
    private static final String LOG_TAG = "GPUserBaseActivity";
    /**
     * Message codes that messageHandler dispatches to the hooks. Within this class only
     * SMS_CODE_RECEIVE_MSG is ever sent, by SmsObserver; the countdown timer calls onCountdownTick
     * and onCountdownFinish directly instead of posting messages.
     */
    private static final int COUNT_DOWN_MESSAGE = 0;
    private static final int COUNT_DOWN_FINISHED_MESSAGE = 1;
    private static final int WRONG_SMS_CODE_MSG = 2;
    private static final int SMS_CODE_RECEIVE_MSG = 3;
    private static final long MILLISECOND_OF_SECOND = 1000;//1s
    /**
     * 120 * 1000 = 120000 ms in total, ticking every 1000 ms, so onCountdownTick is given the
     * seconds that remain.
     */
    private static final long SEND_SMS_CODE_COUNT_DOWN_MILLISECOND = 120 * MILLISECOND_OF_SECOND;//120s
    /**
     * Set by startSmsCountdown and cleared by the timer's onFinish or by stopSmsCountdown; while
     * true, tryRequestSmsCode returns without sending a new request.
     */
    protected boolean sendingSmsCode = false; // 重发验证码频率控制的变量，是否正在倒计时。
    /**
     * Set once a code request succeeds; nothing in this class clears it again.
     */
    protected boolean smsCodeSent = false; // 是否已经发送验证码了
    /**
     * -1 means no code is awaited. requestSmsCode sets it on success, SmsObserver accepts only
     * messages dated later than it, and it is reset to -1 after a code is delivered so the same
     * message is not used twice.
     */
    private long lastSmsRequestTime = -1;
    /**
     * Created on the first startSmsCountdown and reused for every later countdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the path of an image picked for type 3. It is cleared on a successful save, on network
     * failure, on a request that could not start, and on the re-login result codes.
     */
    protected String pendingImagePath = "";

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the activity. SmsObserver is handed this handler, so both its onChange and the
     * code it posts reach that same thread.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN_MESSAGE:
                    onCountdownTick(msg.arg1);
                    break;
                case COUNT_DOWN_FINISHED_MESSAGE:
                    onCountdownFinish();
                    break;
                case WRONG_SMS_CODE_MSG:
                    showSmsCodeWrong();
                    break;
                case SMS_CODE_RECEIVE_MSG:
                    onSmsCodeReceived((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Created lazily by registerSmsObserver and kept after unregistering, so the same instance is
     * registered again next time.
     */
    protected SmsObserver smsObserver = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed reach the activity, so tapping empty space closes
        // the soft keyboard before normal handling.
        KeyboardUtils.hideSoftInput(this);
        return super.onTouchEvent(event);
    }

    /**
     * Caps a nickname field at 24 units of StringUtils.getDisplayLength rather than at a character
     * count. Text that goes over the cap is cut back as soon as it changes.
     */
    public void addNicknameWatcher(final GameInputView view) {
        view.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {
            }

            @Override
            public void afterTextChanged(Editable mEditable) {
                // The watcher detaches itself before calling setText, because setText would
                // otherwise fire afterTextChanged again from inside this call; it is reattached at
                // the end.
                view.getEditText().removeTextChangedListener(this);

                if(mEditable != null && !TextUtils.isEmpty(mEditable.toString())){
                    String content = mEditable.toString();
                    long len = StringUtils.getDisplayLength(content);

                    // Example: pasting text with a display length of 30 replaces the field with
                    // the longest prefix whose length is 24 or less, and moves the cursor to the
                    // end of that prefix.
                    if (len > 24){
                        String truncatedText = truncateToByteLength(content);
                        view.getEditText().setText(truncatedText);
                        view.getEditText().setSelection(truncatedText.length());
                    }
                }
                view.getEditText().addTextChangedListener(this);
            }
        });
    }

    /**
     * Empty or null input gives "", and text already within 24 is returned as is. Otherwise
     * characters are dropped from the end one at a time until the prefix fits. Example: 26
     * characters that each count as 1 are tried at 25 (still too long), then 24, which is
     * returned. Each step measures the whole prefix again, so the cost grows with the square of
     * the text length.
     */
    protected String truncateToByteLength(String fullText) {
        if (TextUtils.isEmpty(fullText)) {
            return "";
        }
        if (StringUtils.getDisplayLength(fullText) <= 24) {
            return fullText;
        }
        for (int i = fullText.length() - 1; i >= 0; i--) {
            String candidate = fullText.substring(0, i);
            if (StringUtils.getDisplayLength(candidate) <= 24) {
                return candidate;
            }
        }
        return fullText;
    }

    /**
     * This helper and the three that follow each apply one fixed maximum input length (20, 16, 11
     * or 18) and do nothing when the view is null.
     */
    public void limitInputTo20(GameInputView editView) {
        if (editView == null) {
            return;
        }
        editView.setInputMaxLength(20);
    }

    public void limitInputTo16(GameInputView editView) {
        if (editView == null) {
            return;
        }
        editView.setInputMaxLength(16);
    }

    public void limitInputTo11(GameInputView editView) {
        if (editView == null) {
            return;
        }
        editView.setInputMaxLength(11);
    }

    public void limitInputTo18(GameInputView editView) {
        if (editView == null) {
            return;
        }
        editView.setInputMaxLength(18);
    }

    /**
     * Opens the phone-bind screen with the "type" extra set to 3; the method below does the same
     * with 2. GPPhoneBindActivity reads the extra.
     */
    protected void openPhoneBindType3() {
        Intent intent = new Intent(this, GPPhoneBindActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    protected void openPhoneBindType2() {
        Intent intent = new Intent(this, GPPhoneBindActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * SetUserInfoActivity receives the type; after a successful registration, registerAccount
     * calls this with 1.
     */
    protected void openSetUserInfo(int type) {
        Intent intent = new Intent(this, SetUserInfoActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Resets the password with the phone number and SMS code and an empty old password. With
     * openUserCenter true, the success path logs in again without a callback and finishes this
     * screen.
     */
    protected void startPasswordReset(String newPassword, String mobileNum, String smsCode) {
        resetPassword(newPassword, "", mobileNum, smsCode, true);
    }

    /**
     * Resets the password with the old password and empty phone and code. With openUserCenter
     * false, the success path opens the main activity once the login flow reports back.
     */
    protected void showPasswordReset(String newPassword, String oldPassword) {
        resetPassword(newPassword, oldPassword, "", "", false);
    }

    /**
     * Passes sex 0, which saveUserInfo treats as "no sex change".
     */
    protected void submitUserInfo(File headImage, String nickName, int type) {
        submitUserInfoRequest(headImage, nickName, 0, type);
    }

    /**
     * Sends the profile request with a null image argument and only the nickname and sex. When the
     * result is 0 and type 1 comes with a head image, the local save is deferred: uploadUserInfo
     * uploads the avatar first and saves only if that succeeds. Otherwise a result of 0 saves
     * locally at once, and a non-zero result goes to handleError with the type.
     */
    protected void submitUserInfoRequest(final File headImage, final String nickName, final int sex, final int type) {
        final HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                hideLoadingDialog();
                Cmd1205Proto.Response resp = (Cmd1205Proto.Response) result.data;
                boolean success = resp.getResult() == 0;
                if (success) {
                    // This branch returns before the logging below, so an error message on this
                    // path is never logged here.
                    if (type == 1 && headImage != null) {
                        uploadUserInfo(headImage, nickName, type);
                        return;
                    }
                    saveUserInfo(headImage, nickName, sex, type);
                    pendingImagePath = "";
                } else {
                    handleError(resp, type);
                }
                if (!TextUtils.isEmpty(resp.getErrMsg())) {
                    Logger.log(LOG_TAG, "setUserInfo : errorMsg : " + resp.getErrMsg());
                }
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onFailure(AsyncResult result) {
                Cmd1205Proto.Response resp = (Cmd1205Proto.Response) result.data;
                if (resp != null && !TextUtils.isEmpty(resp.getErrMsg())) {
                    Logger.log(LOG_TAG, "setUserInfo : errorMsg : " + resp.getErrMsg());
                }
                hideLoadingDialog();
                pendingImagePath = "";
                // Transport code 1001 asks the user to log in again; any other failure counts as a
                // network problem.
                if (result.code == 1001) {
                    DialogHelper.showReLoginDialog(UserBaseActivity.this);
                } else {
                    showNoNetToast();
                }
            }
        };

        // A false return means the request was not sent, so showLoadingState shows the no-network
        // toast, no callback follows, and the pending image path is dropped here instead.
        boolean requestStarted = UserInfoRequest.uploadProfileWithImage(null, nickName, sex, httpCallback);
        showLoadingState(requestStarted);

        if (!requestStarted) {
            pendingImagePath = "";
        }

    }

    /**
     * A null image returns before any dialog is shown. On a result of 0 the image and nickname are
     * saved with sex 0; any failure goes to handleSetUserInfoResult, which gives feedback only for
     * type 3.
     */
    public void uploadUserInfo(File headImage, String nickName, int type) {
        final File finalHeadImage = headImage;
        final String finalNickName = nickName;
        final int finalType = type;
        if (finalHeadImage == null) {
            return;
        }
        showLoadingDialog();
        uploadHeadImage(finalHeadImage, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                hideLoadingDialog();
                final Cmd1205Proto.Response response = (Cmd1205Proto.Response) result.data;

                if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
                    Logger.log(LOG_TAG, "errorMsg : " + response.getErrMsg());
                }

                if (response != null && response.getResult() == 0) {
                    saveUserInfo(finalHeadImage, finalNickName, 0, finalType);
                    pendingImagePath = "";
                } else {
                    // A missing or non-zero response is sent to this callback's own onFailure, so
                    // it shares the failure handling with network errors.
                    onFailure(result);
                }
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onFailure(AsyncResult result) {
                hideLoadingDialog();
                handleSetUserInfoResult(result, finalType);
            }
        });
    }

    /**
     * Wraps uploadAvatar so that the caller's onSuccess runs only when the response is present and
     * its result is 0; anything else goes to the caller's onFailure. If the request cannot start,
     * onFailure is called with null and a network-error toast appears. For uploadUserInfo that
     * null hides the dialog and handleSetUserInfoResult then does nothing, so this toast is the
     * only feedback.
     */
    private void uploadHeadImage(File finalHeadImage, final HttpCallback callback) {
        final HttpCallback finalCallback = callback;
        boolean requestStarted = UserInfoRequest.uploadAvatar(finalHeadImage, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1205Proto.Response accountGameProto = (Cmd1205Proto.Response) result.data;
                if (accountGameProto != null && accountGameProto.getResult() == 0) {
                    finalCallback.onSuccess(result);
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onFailure(AsyncResult result) {
                finalCallback.onFailure(result);
            }
        });
        if (!requestStarted) {
            callback.onFailure(null);
            ToastUtil.showAppToastResId(R.string.common_net_error);
        }
    }

    /**
     * Every request method here ends with this call: true shows the loading dialog that the
     * callbacks hide, false shows the no-network toast.
     */
    protected void showLoadingState(boolean isSuc) {
        if (isSuc) {
            showLoadingDialog();
        } else {
            showNoNetToast();
        }
    }

    /**
     * Builds imageDir + userName + separator + "user_big_head_img_<currentTimeMillis>.jpg" and
     * creates the parent folder. It deletes the file at the stored head image path, moves the
     * picked file to the new path and records that path. The timestamp gives each head image a new
     * name, so deleting the old path does not touch the new file.
     */
    protected void saveHeadImage(File finalHeadImage) {
        String userName = UserInfoManager.getUserInfo().getUserName();
        String headImgPath = AppConfig2.imageDir + userName + File.separator + String.format("user_big_head_img_%s.jpg", "" + System.currentTimeMillis());
        String oldHeadImgPath = UserInfoManager.getUserInfo().getHeadImgUrl();
        File headFile = new File(headImgPath);
        AppConfig2.ensureDir(headFile.getParent());
        BitmapSaver.deleteBitmap(oldHeadImgPath);
        finalHeadImage.renameTo(headFile);
        UserInfoManager.getUserInfo().setHeadImgUrl(headImgPath);
    }

    /**
     * Only a non-empty nickname, a non-null image and a non-zero sex are stored, and saveUserInfo
     * persists them once. The toast prefers nickname plus image, then nickname, image, and finally
     * sex. Type 1 with a nickname or an image reports state 1 and opens the user center; types 3
     * and 4 report state 3; type 2 reports state 3 and finishes. Example: type 1, nickname "abc",
     * no image: the nickname toast, state 1, then the user center. Type 1 with neither does
     * nothing further.
     */
    protected void saveUserInfo(File headImage, String nickName, int sex, int type) {
        boolean isSetNickName = !TextUtils.isEmpty(nickName);
        boolean isSetHeadImg = headImage != null;
        boolean isSetSex = sex != 0;
        if (isSetNickName) {
            UserInfoManager.getUserInfo().setNickName(nickName);
        }
        if (isSetHeadImg) {
            saveHeadImage(headImage);
        }
        if (isSetSex) {
            UserInfoManager.getUserInfo().setSex(sex);
        }
        UserInfoManager.saveUserInfo();
        if (isSetNickName && isSetHeadImg) {
            showToast(R.string.my_info_set_nickname_image_succ);
        } else if (isSetNickName) {
            showToast(R.string.my_info_set_nickname_succ);
        } else if (isSetHeadImg) {
            showToast(R.string.my_info_set_image_succ);
        } else if (isSetSex) {
            showToast(R.string.my_info_set_sex_succ);
        }
        if (type == 1 && (isSetNickName && !isSetHeadImg)) {
            UserCenterEngine.getInstance().notifyUserStateChanged(1);
            openUserCenter();
        } else if (type == 1 && (isSetNickName && isSetHeadImg)) {
            UserCenterEngine.getInstance().notifyUserStateChanged(1);
            openUserCenter();
        } else if (type == 1 && (!isSetNickName && isSetHeadImg)) {
            UserCenterEngine.getInstance().notifyUserStateChanged(1);
            openUserCenter();
        } else if (type == 3 || type == 4) {
            UserCenterEngine.getInstance().notifyUserStateChanged(3);
        } else if (type == 2) {
            UserCenterEngine.getInstance().notifyUserStateChanged(3);
            finish();
        }
    }

    /**
     * Starts the login flow with mode 1 and no callback.
     */
    protected void openUserCenter() {
        UserCenterEngine.startLoginEmpty(this, 1);
    }

    /**
     * Only errorCode 0 is acted on, using the first returned path. Type 3 goes straight to the
     * avatar upload and remembers the path in pendingImagePath; every other type goes through
     * submitUserInfo with an empty nickname, so only the image is set.
     */
    protected void pickImage(final int type) {
        ConfirmDialogManager.getInstance().show(this, new ResultCallback() {
            @Override
            public void onResult(int errorCode, List<String> results) {
                if (errorCode == 0) {
                    if (type == 3) {
                        pendingImagePath = results.get(0);
                        uploadUserInfo(new File(results.get(0)), null, type);
                    } else {
                        submitUserInfo(new File(results.get(0)), "", type);
                    }
                }
            }
        }, true);
    }

    /**
     * Result 1004 or 1032 clears the pending image and asks for a new login. Type 4 always shows
     * the fixed sex-failure toast, even when the server sent a message. Otherwise the server
     * message is shown, or "设置失败(<code>)" when it is empty.
     */
    protected void handleError(Cmd1205Proto.Response resp, int type) {
        if (resp == null) {
            return;
        }
        if (resp.getResult() == 1004 || resp.getResult() == 1032) {
            pendingImagePath = "";
            DialogHelper.showReLoginDialog(this);
        } else if (type == 4) {
            showToast(R.string.my_info_set_sex_fail);
        } else if (!TextUtils.isEmpty(resp.getErrMsg())) {
            showToast(resp.getErrMsg());
        } else {
            showToast("设置失败(" + resp.getResult() + ")");
        }
    }

    /**
     * Feedback is given only when result is non-null and type is 3; other types fail silently
     * here. Transport code 1001 or response result 1004 shows the re-login dialog, then comes the
     * server message, then the generic no-network text.
     */
    private void handleSetUserInfoResult(AsyncResult result, int type) {
        if (result != null && type == 3) {
            if (result.getCode() == 1001) {
                DialogHelper.showReLoginDialog(this);
            } else {
                Cmd1205Proto.Response resp = (Cmd1205Proto.Response) result.data;
                if (resp != null && resp.getResult() == 1004) {
                    DialogHelper.showReLoginDialog(this);
                } else if (resp != null && !TextUtils.isEmpty(resp.getErrMsg())) {
                    ToastUtil.showAppToastShort(resp.getErrMsg());
                } else {
                    ToastUtil.showAppToastShort(AppContext.getInstance().getString(R.string.load_no_net));
                }
            }
        }
    }

    /**
     * On result 0 it shows a toast, logs the local user out and starts the login flow again;
     * non-zero results go to handleError without a type. The boolean both goes to the request and
     * chooses what happens after login.
     */
    protected void resetPassword(String newPassword, String oldPassword, String mobileNum, String smsCode, boolean openUserCenter) {
        boolean status = UserInfoRequest.updateProfileField(newPassword, oldPassword, mobileNum, smsCode, openUserCenter, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                hideLoadingDialog();
                Cmd1205Proto.Response resp = (Cmd1205Proto.Response) result.data;
                // 在 onSuccess 回调中处理返回的数据
                if (resp != null && !TextUtils.isEmpty(resp.getErrMsg())) {
                    Logger.log(LOG_TAG, "setPassword : errorMsg : " + resp.getErrMsg());
                }
                if (resp.getResult() == 0) {
                    showToast(R.string.gp_game_user_reset_password_succ);
                    UserInfoManager.logout();
                    // The LoginCallback opens the main activity whatever errorCode it receives.
                    if (openUserCenter) {
                        UserCenterEngine.getInstance().login(UserBaseActivity.this, null);
                        finish();
                    } else {
                        UserCenterEngine.getInstance().login(UserBaseActivity.this, new LoginCallback() {
                            @Override
                            public void onResult(int errorCode) {
                                ViewJumpManager.openMainActivity(UserBaseActivity.this);
                            }
                        });
                    }
                } else {
                    handleError(resp);
                }
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onFailure(AsyncResult result) {
                hideLoadingDialog();
                showToast(getString(R.string.gp_game_no_net));
            }
        });
        showLoadingState(status);
    }

    /**
     * Checks the same codes as the typed overload (1004 and 1032 ask for a new login), but does
     * not clear pendingImagePath. Its last fallback is the no-network text followed by
     * "(错误码:<code>)".
     */
    protected void handleError(Cmd1205Proto.Response resp) {
        if (resp == null) {
            return;
        }
        if (resp.getResult() == 1004 || resp.getResult() == 1032) {
            DialogHelper.showReLoginDialog(this);
        } else if (!TextUtils.isEmpty(resp.getErrMsg())) {
            showToast(resp.getErrMsg());
        } else {
            showToast(getString(R.string.gp_game_no_net) + "(错误码:" + resp.getResult() + ")");
        }
    }

    /**
     * handleVerifyResult calls this with type 1 for reqType 101 and type 2 for reqType 103,
     * passing the verified phone number and code along as extras.
     */
    protected void openSetLoginPassword(String phoneNum, String smsCode, int type) {
        Intent intent = new Intent(this, SetLoginPasswordActivity.class);
        intent.putExtra("KEY_MOBILE_NUM", phoneNum);
        intent.putExtra("KEY_SMS_CODE", smsCode);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * While a countdown is running the call is only logged and ignored, so no toast appears. The
     * phone number is checked only for emptiness; its format is left to the server.
     */
    protected void tryRequestSmsCode(boolean checkRegisterState, String phoneNum, int reqType) {
        if (isSendingSmsCode()) {
            Logger.log(LOG_TAG, "mIsSendSmsCodeCountDowning " + isSendingSmsCode());
            return;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.login_forget_phone_num_not_null);
        } else {
            requestSmsCode(checkRegisterState, phoneNum, reqType);
        }
    }

    protected boolean isSendingSmsCode() {
        return sendingSmsCode;
    }

    protected boolean isSmsCodeSent() {
        return smsCodeSent;
    }

    /**
     * A null listener is replaced by a default one: its positive button stops the countdown (which
     * also fires onCountdownFinish) and finishes the screen, and its negative button only
     * dismisses. A listener that is passed in is used unchanged.
     */
    protected void showBackConfirm(CommonDialog.DialogButtonListener dialogButtonListener) {
        CommonDialog.DialogButtonListener dialogButtonListener1 = dialogButtonListener != null ? dialogButtonListener : new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog TheDialog, Context context) {
                stopSmsCountdown();
                TheDialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick(Dialog TheDialog, Context context) {
                TheDialog.dismiss();
            }
        };

        showDialog(
                getString(R.string.tips),
                getString(R.string.gp_user_sms_code_back_confirm_tips),
                getString(R.string.ok),
                getString(R.string.cancel),
                dialogButtonListener1
        );
    }

    /**
     * The positive button closes this screen as well as the dialog; the negative button only
     * dismisses.
     */
    protected void showAlreadyRegisteredDialog() {
        showDialog(
                getString(R.string.tips),
                getString(R.string.register_mobile_has_register_to_login_msg),
                getString(R.string.ok),
                getString(R.string.cancel),
                new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Dialog TheDialog, Context context) {
                        TheDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNegativeClick(Dialog TheDialog, Context context) {
                        TheDialog.dismiss();
                    }
                }
        );
    }

    protected void showPhoneRegisteredDialog() {
        showSimpleDialog(getString(R.string.tips),
                getString(R.string.register_mobile_has_register), getString(R.string.ok)
        );
    }

    /**
     * Registers with only the user name and password; phone, SMS code and declaration are all
     * empty strings.
     */
    protected void showTipDialog(String userName, String userPassword) {
        registerAccount(userName, userPassword, "", "", "");
    }

    /**
     * Falls back to an empty declaration when FavoriteUtils.defaultSource is null, so
     * registerAccount never receives null for it.
     */
    protected void registerAccountWithCode(String userName, String phoneNum, String smsCode, String userPassword) {
        if (FavoriteUtils.defaultSource == null) {
            registerAccount(userName, userPassword, phoneNum, smsCode, "");
        } else {
            registerAccount(userName, userPassword, phoneNum, smsCode, FavoriteUtils.defaultSource);
        }
    }

    /**
     * On result 0 the login info comes from the register response. With a phone number, the local
     * user takes that number, and it becomes the account key and the remembered
     * "REGISTER_CUR_ACCOUNT"; without one, the user name fills both roles. The screen then opens
     * SetUserInfo with type 1 and finishes. Non-zero results go to handleRegisterError.
     */
    protected void registerAccount(String userName, String userPassword, String phoneNum, String smsCode, String declaration) {
        boolean isSuccess = UserInfoRequest.sendFullProfile(userName, userPassword,
                phoneNum, smsCode, declaration, new HttpCallback() {
                    @Override
                    public void onSuccess(AsyncResult result) {
                        hideLoadingDialog();
                        Cmd1205Proto.Response resp = (Cmd1205Proto.Response) result.data;
                        // 在 onSuccess 回调中处理返回的数据
                        if (resp != null && !TextUtils.isEmpty(resp.getErrMsg())) {
                            Logger.log(LOG_TAG, "register : errorMsg : " + resp.getErrMsg());
                        }
                        if (resp.getResult() == 0) {
                            final AccountGameProto.LoginInfo userInfo = resp.getRegisterRes().getLoginInfo();
                            if (!TextUtils.isEmpty(phoneNum)) {
                                UserInfoManager.getUserInfo().setPhoneNum(phoneNum);
                                UserInfoManager.updateFromLogin(userInfo, phoneNum);
                                FavoriteUtils.put("REGISTER_CUR_ACCOUNT", phoneNum);
                            } else {
                                UserInfoManager.updateFromLogin(userInfo, userName);
                                FavoriteUtils.put("REGISTER_CUR_ACCOUNT", userName);
                            }
                            showToast(R.string.login_register_succ);
                            openSetUserInfo(1);
                            finish();
                        } else {
                            handleRegisterError(resp);
                        }
                    }

                    @Override
                    public void onProgress(int progress, int total) {

                    }

                    @Override
                    public void onFailure(AsyncResult result) {
                        Cmd1205Proto.Response resp = (Cmd1205Proto.Response) result.data;
                        // 在 onFailure 回调中处理错误
                        if (resp != null && !TextUtils.isEmpty(resp.getErrMsg())) {
                            Logger.log(LOG_TAG, "register : errorMsg : " + resp.getErrMsg());
                        }
                        hideLoadingDialog();
                        showNoNetToast();
                    }
                });
        showLoadingState(isSuccess);
    }

    /**
     * On result 0 it records the request time that SmsObserver compares against, marks the code as
     * sent and starts the countdown. Result 1003 shows the already-registered dialog only when
     * checkRegisterState is true; otherwise it falls through to the generic error message.
     */
    protected void requestSmsCode(final boolean checkRegisterState, final String phoneNum, int reqType) {
        boolean isSuccess = UserInfoRequest.sendAreaQuery(phoneNum, reqType, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                hideLoadingDialog();
                Cmd1205Proto.Response resp = (Cmd1205Proto.Response) result.data;
                // 在 onSuccess 回调中处理返回的数据
                if (resp != null && !TextUtils.isEmpty(resp.getErrMsg())) {
                    Logger.log(LOG_TAG, "requestSmsCode : errorMsg : " + resp.getErrMsg());
                }
                if (resp.getResult() == 0) {
                    lastSmsRequestTime = System.currentTimeMillis();
                    showToast(getString(R.string.gp_user_sms_code_req_succ));
                    smsCodeSent = true;
                    startSmsCountdown();
                } else if (resp.getResult() == 1003 && checkRegisterState) {
                    showAlreadyRegisteredDialog();
                } else {
                    if (TextUtils.isEmpty(resp.getErrMsg())){
                        // When the server gives no message, the toast is filled with the customer
                        // service contact and the AsyncResult transport code, not the response's
                        // result code.
                        showToast(TextHelper.format(getString(R.string.gp_game_get_sms_code_error_tips), UserInfoManager.getCustomServiceQq(), result.getCode()));
                    } else {
                        showToast(resp.getErrMsg());
                    }
                }
            }

            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onFailure(AsyncResult result) {
                hideLoadingDialog();
                showToast(getString(R.string.gp_game_no_net));
            }
        });
        showLoadingState(isSuccess);
    }

    /**
     * Checks only that both fields are non-empty, phone first, and shows one toast for the first
     * one missing.
     */
    protected void submitPhoneAndCode(String phoneNum, String smsCode, int reqType) {
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.login_forget_phone_num_not_null);
        } else if (TextUtils.isEmpty(smsCode)) {
            showToast(R.string.login_forget_sms_code_not_null);
        } else {
            verifySmsCode(phoneNum, smsCode, reqType);
        }
    }

    /**
     * On result 0 the reqType-specific step runs first and then the countdown stops. Result 1003
     * shows the already-registered dialog only for reqType 101; every other failure, including
     * 1003 for other types, goes to handleRegisterError.
     */
    protected void verifySmsCode(final String phoneNum, final String smsCode, final int reqType) {
        boolean isSuccess = UserInfoRequest.sendAddressUpdate(phoneNum, smsCode, reqType, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                hideLoadingDialog();
                Cmd1205Proto.Response resp = (Cmd1205Proto.Response) result.data;
                // 在 onSuccess 回调中处理返回的数据
                if (resp.getResult() == 0) {
                    handleVerifyResult(phoneNum, smsCode, reqType);
                    // stopSmsCountdown calls onCountdownFinish, so subclasses get the finish hook
                    // even when handleVerifyResult has already started finishing the screen.
                    stopSmsCountdown();
                } else if (resp.getResult() == 1003 && reqType == 101) {
                    showAlreadyRegisteredDialog();
                } else {
                    handleRegisterError(resp);
                }
            }

            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onFailure(AsyncResult result) {
                hideLoadingDialog();
                showToast(R.string.gp_game_no_net);
            }
        });
        showLoadingState(isSuccess);
    }

    /**
     * If the stored user name equals the old phone number, the user name becomes the new number
     * too. Example: user name and phone both A, bind B: both become B. The remembered account is
     * updated only when it held the old number, and the change is saved before state 3 is
     * reported.
     */
    protected void bindPhoneNumber(String newPhone) {
        String userName = UserInfoManager.getUserInfo().getUserName();
        String oldPhoneNum = UserInfoManager.getUserInfo().getPhoneNum();
        if (!TextUtils.isEmpty(oldPhoneNum) && !TextUtils.isEmpty(userName) && oldPhoneNum.equals(userName)) {
            UserInfoManager.getUserInfo().setUserName(newPhone);
        }
        UserInfoManager.getUserInfo().setPhoneNum(newPhone);
        UserInfoManager.saveUserInfo();
        // 修改当前记住的用户
        String prvPhoneNum = FavoriteUtils.get("REGISTER_CUR_ACCOUNT", "");
        if (oldPhoneNum.equals(prvPhoneNum)) {
            FavoriteUtils.put("REGISTER_CUR_ACCOUNT", newPhone);
        }
        UserCenterEngine.getInstance().notifyUserStateChanged(3);
    }

    /**
     * 101 and 103 lead to the login-password screen with type 1 or 2. 102 saves the new phone,
     * finishes and reports bind result 0. 105 starts a further phone-bind flow. Any other reqType
     * does nothing here, although verifySmsCode still stops the countdown.
     */
    protected void handleVerifyResult(String phoneNum, String smsCode, int reqType) {
        switch (reqType) {
            case 101:
                showToast("验证通过，请设置登录密码");
                openSetLoginPassword(phoneNum, smsCode, 1);
                break;
            case 102:
                showToast("手机绑定成功");
                bindPhoneNumber(phoneNum);
                finish();
                UserCenterEngine.getInstance().onPhoneBindResult(0);
                break;
            case 103:
                showToast("验证通过，请设置登录密码");
                openSetLoginPassword(phoneNum, smsCode, 2);
                break;
            case 105:
                showToast("验证通过");
                UserCenterEngine.getInstance().startPhoneBind(UserBaseActivity.this, new PhoneBindCallback() {
                    @Override
                    public void onResult(int type) {
                        if (type == 0) {
                            DataReport.getInstance().newEvent().report(2125);
                            openMyInfo();
                        }
                    }
                });
                // The screen finishes right away; the PhoneBindCallback runs later, and only a
                // result of 0 reports event 2125 and opens MyInfoActivity.
                finish(); // 直接结束
                break;
        }
    }

    protected void openMyInfo() {
        Intent intent = new Intent(UserBaseActivity.this, MyInfoActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MyInfoActivity in the task to the front and
        // closes the activities above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Checks run in order: 1004 or 1032 asks for a new login, 1003 shows the phone-registered
     * dialog, 1028 shows the phone-not-found dialog, then the server message, then
     * "注册失败，请联系客服(<code>)".
     */
    protected void handleRegisterError(Cmd1205Proto.Response resp) {
        if (resp == null) {
            return;
        }
        if (!TextUtils.isEmpty(resp.getErrMsg())) {
            Logger.log(LOG_TAG, "doSetUserSignature : errorMsg : " + resp.getErrMsg());
        }
        int errorCode = resp.getResult();
        if (errorCode == 1004 || errorCode == 1032) {
            DialogHelper.showReLoginDialog(this);
        } else if (errorCode == 1003) {
            showPhoneRegisteredDialog();
        } else if (errorCode == 1028) {
            showSimpleDialog(getString(R.string.tips), getString(R.string.gp_user_phone_number_not_exist), getString(R.string.ok));
        } else if (!TextUtils.isEmpty(resp.getErrMsg())) {
            showToast(resp.getErrMsg());
        } else {
            showToast(TextHelper.format("注册失败，请联系客服(%d)", resp.getResult()));
        }
    }

    protected void showSmsCodeWrong() {
        showToast(getString(R.string.gp_user_sms_code_wrong));
    }

    /**
     * Reacts to any change in the SMS provider by rescanning the inbox. It runs on the handler
     * passed to its constructor, which registerSmsObserver sets to messageHandler.
     */
    private class SmsObserver extends ContentObserver {
        SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                // Sorting by "date desc" puts the newest message first, so the loop below can stop
                // at the first message dated at or before lastSmsRequestTime.
                Cursor cursor = getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, "date desc");
                if (cursor != null) {
                    // newest first; stop at the first message older than the code request
                    while (cursor.moveToNext() && lastSmsRequestTime != -1
                            && lastSmsRequestTime < Long.parseLong(cursor.getString(cursor.getColumnIndex("date")))) {
                        // Messages that lack either of the two fixed phrases are skipped. Example:
                        // request at time 1000, inbox dates 1500 (no phrases), 1200 (matching),
                        // 900: 1500 is skipped, 1200 yields the code, and 900 would have ended the
                        // loop.
                        String smsBody = cursor.getString(cursor.getColumnIndex("body"));
                        if (smsBody == null || !smsBody.contains("示例应用") || !smsBody.contains("验证码")) {
                            continue;
                        }
                        // May be "" when the body holds no run of 4 or more digits; the empty
                        // string is still posted as the code.
                        String smsCode = extractSmsCode(smsBody);
                        Logger.log(LOG_TAG, "SMS_CODE found");
                        messageHandler.obtainMessage(SMS_CODE_RECEIVE_MSG, smsCode).sendToTarget();
                        // Resetting to -1 makes the loop condition false on later changes, so no
                        // further code is delivered until requestSmsCode succeeds again.
                        lastSmsRequestTime = -1;
                        break;
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // Any failure during the query or parsing, such as a date column that
                // Long.parseLong rejects, is logged and ignored, so the hook simply gets no code.
                Logger.log(LOG_TAG, e);
            }
        }

        /**
         * Takes the first run of 4 to 8 digits, and the greedy quantifier keeps the longest run
         * within that cap. Example: "code 123456" gives "123456", while "1234567890" gives
         * "12345678". Returns "" when nothing matches.
         */
        String extractSmsCode(String msg) {
            String SMS_CODE = "";
            Pattern continuousNumberPattern = Pattern.compile("[0-9]{4,8}");
            Matcher m = continuousNumberPattern.matcher(msg);
            if (m.find()) {
                SMS_CODE = m.group(0);
                Logger.log(LOG_TAG, "SMS_CODE matched");
            }
            return SMS_CODE;
        }
    }

    /**
     * synchronized with stopSmsCountdown so that starting and stopping do not interleave on the
     * shared timer and flag. The flag is set before start(), and calling start() on the reused
     * timer begins a fresh 120-second run.
     */
    private synchronized void startSmsCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(SEND_SMS_CODE_COUNT_DOWN_MILLISECOND, MILLISECOND_OF_SECOND) {
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so a remaining time of 119998 ms is reported
                    // as 119 seconds.
                    int time = (int) (millisUntilFinished / MILLISECOND_OF_SECOND);
                    onCountdownTick(time);
                }

                public void onFinish() {
                    // onCountdownFinish fires only while the flag is still set, and the flag is
                    // cleared right after, so the hook is not called twice.
                    if (sendingSmsCode) {
                        onCountdownFinish();
                        sendingSmsCode = false;
                    }
                }
            };
        }
        sendingSmsCode = true;
        countDownTimer.start();
    }

    /**
     * Empty hooks that subclasses override: seconds left on each tick, an SMS code found in the
     * inbox, and the end or cancellation of the countdown.
     */
    protected void onCountdownTick(int seconds) {
    }

    protected void onSmsCodeReceived(String smsCode) {
    }

    protected void onCountdownFinish() {
    }

    /**
     * Does nothing before the first countdown has created the timer. After that it always calls
     * onCountdownFinish, even when no countdown is running at the time.
     */
    protected synchronized void stopSmsCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            onCountdownFinish();
            sendingSmsCode = false;
        }
    }

    /**
     * Exceptions from unregistering are logged and swallowed. The observer field is kept, so
     * registerSmsObserver reuses the same instance.
     */
    protected void unregisterSmsObserver() {
        if (smsObserver != null) {
            try {
                getContentResolver().unregisterContentObserver(smsObserver);
            } catch (Exception e) {
                Logger.log(LOG_TAG, e);
            }
        }
    }

    protected void registerSmsObserver() {
        try {
            if (smsObserver == null) {
                smsObserver = new SmsObserver(messageHandler);
            }
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        } catch (Exception e) {
            Logger.log(LOG_TAG, e);
        }
    }
}
