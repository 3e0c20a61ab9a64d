package com.ll.llgame.data.helper;

import android.text.TextUtils;

import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.repository.BaseRequest;
import com.ll.llgame.repository.UserInfoRequest;
import com.proto.model.AccountGameProto;
import com.proto.model.Cmd1205Proto;
import com.proto.model.ProductInfo;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.proto.model.net.RequestManager;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.ToastUtil;

import config.WebUrls;

/**
 * Logs in with user name and password (account service 1205, type 7) and reloads the user's
 * profile (type 13). A user whose salt is known sends the MD5 of password plus salt instead of
 * the password itself.
 */
public class LoginManager {

    public interface LoginCallback {
        void onSuccess();

        void onError(int code);
    }

    public static String getSalt2(String userName) {
        return UserInfoManager.getUserInfo().getSalt(userName);
    }

    public static boolean loginWithPassword(String userName, String password, String salt, LoginCallback callback) {
        return sendLogin(userName, DownloadKeyUtils.getKey(password + salt), "salt", callback);
    }

    public static boolean loginWithSalt(String userName, String password, LoginCallback callback) {
        return sendLogin(userName, password, "", callback);
    }

    private static boolean sendLogin(final String userName, String secret, String secretType, final LoginCallback callback) {
        AccountGameProto.BasicProfileRequest login = AccountGameProto.BasicProfileRequest.newBuilder()
                .setNickname(userName)
                .setSignature(secret)
                .setExtraData(secretType)
                .build();
        ProductInfo.RequestPacket packet = BaseRequest.packRequestForUser(1205, AccountGameProto.Request.newBuilder()
                .setVersion(0)
                .setType(7)
                .setBasicProfileRequest(login)
                .build()
                .toByteArray(), 0, "");
        return RequestManager.getInstance().sendRequest(WebUrls.USER_INFO, packet.toByteArray(), new AccountCallback(callback) {
            @Override
            void onResponse(Cmd1205Proto.Response response) {
                UserInfoManager.updateFromLogin(response.getRegisterRes().getLoginInfo(), userName);
                UserCenterEngine.getInstance().notifyUserStateChanged(1);
                requestUserInfo(null, true);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Loads the logged-in user's base info into UserInfoManager.
     *
     * @param notifyState whether user state listeners are told (state 3) afterwards
     */
    public static void requestUserInfo(final LoginCallback callback, final boolean notifyState) {
        boolean sent = UserInfoRequest.sendDefaultProfile(new AccountCallback(callback) {
            @Override
            void onResponse(Cmd1205Proto.Response response) {
                UserInfoManager.updateFromUserInfo(response.getUserBaseInfo());
                if (notifyState) {
                    UserCenterEngine.getInstance().notifyUserStateChanged(3);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        if (!sent && callback != null) {
            callback.onError(-1);
        }
    }

    /**
     * Result 0 goes to onResponse; anything else shows the server's message and reports the code.
     */
    private abstract static class AccountCallback implements HttpCallback {
        private final LoginCallback callback;

        AccountCallback(LoginCallback callback) {
            this.callback = callback;
        }

        abstract void onResponse(Cmd1205Proto.Response response);

        @Override
        public void onSuccess(AsyncResult result) {
            Cmd1205Proto.Response response = (Cmd1205Proto.Response) result.data;
            if (response != null && response.getResult() == 0) {
                onResponse(response);
                return;
            }
            if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
                ToastUtil.showAppToastShort(response.getErrMsg());
            }
            if (callback != null) {
                callback.onError(response == null ? result.code : response.getResult());
            }
        }

        @Override
        public void onFailure(AsyncResult result) {
            if (callback != null) {
                callback.onError(result.code);
            }
        }

        @Override
        public void onProgress(int current, int total) {
        }
    }
}
