/*
 * Coordinates the account flows: it opens the login, phone-binding and verification screens, keeps
 * the caller's callback until the screen reports back through the matching on...Result method, and
 * then drops it so that callback fires at most once. A login result of 0 starts a profile fetch.
 * Its response is copied into UserInfoManager and saved, and then state 3 is posted to every
 * registered UserStateListener on the main thread. Login and phone binding each keep one pending
 * callback, so a second start before a result replaces the first. Verification keeps a list.
 * Logout only sends a request and logs how it went.
 */
package com.ll.llgame.account.login;

import com.proto.model.Cmd1507Proto;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.proto.model.UserProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.account.view.activity.GPPhoneBindActivity;
import com.ll.llgame.module.account.view.activity.LoginEmptyActivity;
import com.ll.llgame.module.account.view.activity.VerifiedActivity;
import com.ll.llgame.repository.UserInfoRequest;
import com.tencent.android.tpush.XGPushConfig;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.log.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description: 用户中心入口管理类
 */
public class UserCenterEngine {

  /**
   * Lazily created singleton. getInstance guards creation with a class lock, so all callers share
   * the same callbacks and listeners.
   */
  private static UserCenterEngine instance = null;

  private UserCenterEngine() {
    // The list is copy-on-write, so the posted notification loop can iterate over it while other
    // threads add or remove listeners, with no ConcurrentModificationException.
    userStateListeners = new CopyOnWriteArrayList<>();
  }

  public static UserCenterEngine getInstance() {
    synchronized (UserCenterEngine.class) {
      if (instance == null) {
        instance = new UserCenterEngine();
      }
      return instance;
    }
  }

  /**
   * One pending login callback. login, loginWithRegister and loginDirect set it, and onLoginResult
   * clears it right after calling it.
   */
  private LoginCallback loginCallback;
  /**
   * Created by the first startVerified and reset to null by onVerifyResult, so all callbacks
   * registered before a result are notified together, once.
   */
  private CopyOnWriteArrayList<VerifyCallback> verifyCallbacks;
  /**
   * One pending bind callback. A new startPhoneBind overwrites any earlier one that has not yet
   * received a result.
   */
  private PhoneBindCallback phoneBindCallback;
  private CopyOnWriteArrayList<UserStateListener> userStateListeners;

  /**
   * Cached by getAppContext on first use. mainHandler is built from its main looper.
   */
  private Context appContext;
  private Handler mainHandler;

  /**
   * 绑定手机接口
   *
   * @param context
   */
  public void startPhoneBind(Context context, PhoneBindCallback bindCallback) {
    // Stored before the screen starts so that onPhoneBindResult can reach this caller later.
    this.phoneBindCallback = bindCallback;

    Intent intent = new Intent(context, GPPhoneBindActivity.class);
    intent.putExtra("type", 1);
    context.startActivity(intent);
  }

  /**
   * 得到绑定结果
   *
   * @param result
   */
  public void onPhoneBindResult(int result) {
    // Does nothing when no bind is pending. Clearing after the call turns a repeated result into a
    // no-op.
    if (phoneBindCallback != null) {
      phoneBindCallback.onResult(result);
      phoneBindCallback = null;
    }
  }

  /**
   * 开启认证接口
   *
   * @param callback
   */
  public void startVerified(VerifyCallback callback) {
    // A null callback still opens the screen; nobody is notified of the result.
    if (callback != null) {
      if (verifyCallbacks == null) {
        verifyCallbacks = new CopyOnWriteArrayList<>();
      }
      verifyCallbacks.add(callback);
    }

    // The application context is not an Activity, so NEW_TASK is required for startActivity to
    // launch from it.
    Context context = AppContext.getContext();
    Intent intent = new Intent(context, VerifiedActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * 得到认证结果
   *
   * @param result
   */
  public void onVerifyResult(int result) {
    // Every pending callback gets the same result, then the list is dropped. The next
    // startVerified creates a fresh list.
    if (verifyCallbacks != null && verifyCallbacks.size() > 0) {
      for (VerifyCallback verifyCallback : verifyCallbacks) {
        verifyCallback.onResult(result);
      }
      verifyCallbacks = null;
    }

  }


  /**
   * 自动跳转显示登录界面
   *
   * @param callback
   */
  public void login(Context context, LoginCallback callback) {
    // Replaces any earlier pending login callback, which will then never be called.
    loginCallback = callback;
    // 打开登录界面
    startLoginEmpty(context, 0);
  }


  /**
   * 显示登录界面，包含手机号登录，手机号一键注册
   *
   * @param context
   * @param loadingPage
   * @param callback
   */
  public void loginWithRegister(Context context, boolean loadingPage, LoginCallback callback) {
    loginCallback = callback;
    // 直接跳转到注册
    startLoginWithOptions(context, loadingPage, true, 0);
  }


  public void loginDirect(Context context, boolean loadingPage, LoginCallback callback) {
    loginCallback = callback;
    // 直接显示登录界面
    startLoginWithOptions(context, loadingPage, false, 0);
  }

  /**
   * 退出登录接口
   */
  public void logout() {
    // The boolean only says whether the request could be sent. The server's answer arrives later
    // in the callback, which just logs it. No local user data is cleared here.
    boolean isSuc = UserInfoRequest.sendLabelQuery(UserInfoManager.getUserInfo().getUserName(),
        new HttpCallback() {
          @Override
          public void onSuccess(AsyncResult asyncResult) {
            Logger.log("UserCenterEngine", "请求登出成功");
          }

          @Override
          public void onFailure(AsyncResult asyncResult) {
            Logger.log("UserCenterEngine", "请求登出失败--errorCode：" + asyncResult.getCode());
          }

          @Override
          public void onProgress(int progress, int speed) {

          }
        });
    // false from the send call is logged as no network.
    if (!isSuc) {
      Logger.log("UserCenterEngine", "请求登出失败--无网络");
    }

  }

  /**
   * 打开登录界面
   *
   * @param context
   */
  public static void startLoginEmpty(Context context, int loginResult) {
    Intent intent = new Intent(context, LoginEmptyActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // When the context is not an Activity, startActivity needs NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // Carries the caller's result code into LoginEmptyActivity. The login methods here always pass
    // 0.
    intent.putExtra("LOGIN_RESULT", loginResult);
    context.startActivity(intent);
  }

  /**
   * 开始显示登录界面
   *
   * @param context
   * @param loadingPage
   * @param gotoRegisterDirectly 是否直接跳转到用户注册页面
   */
  public static void startLoginWithOptions(Context context, boolean loadingPage,
      boolean gotoRegisterDirectly, int loginResult) {
    Intent intent = new Intent(context, LoginEmptyActivity.class);
    intent.putExtra("INTENT_KEY_OF_ONLY_PHONE_REGISTER", loadingPage);
    intent.putExtra("INTENT_KEY_OF_GOTO_REGISTER_DIRECTLY", gotoRegisterDirectly);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("LOGIN_RESULT", loginResult);
    context.startActivity(intent);
  }

  /**
   * The callback is notified first and cleared. Then, on 0, the profile is refreshed
   * asynchronously, so callers hear the result before updated user info arrives.
   */
  public void onLoginResult(int loginResult) {
    if (loginCallback != null) {
      loginCallback.onResult(loginResult);
      loginCallback = null;
    }
    // Only 0 triggers the profile fetch. Any other value only reaches the callback.
    if (loginResult == 0) {
      fetchUserInfo();
    }
  }

  /**
   * 添加用户状态监听
   *
   * @param listener
   */
  public void addUserStateListener(UserStateListener listener) {
    // The contains check keeps each listener registered once, so it is not notified twice for one
    // change.
    if (!userStateListeners.contains(listener)) {
      userStateListeners.add(listener);
    }
  }

  /**
   * 移除用户状态监听
   *
   * @param listener
   */
  public void removeUserStateListener(UserStateListener listener) {
    // Removing a listener that is not registered just returns false. Any exception is logged
    // rather than passed to the caller.
    try {
      userStateListeners.remove(listener);
    } catch (Exception e) {
      Logger.logError("UserCenterEngine", e);
    }
  }

  /**
   * @param state 用户状态
   */
  public void notifyUserStateChanged(final int state) {
    // Until an application context exists there is no handler, and listeners miss this change.
    if (getMainHandler() != null) {
      // Posting runs the listeners later on the main looper, never inside this call, even when the
      // caller is already on the main thread.
      getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          for (UserStateListener listener : userStateListeners) {
            if (listener != null) {
              listener.onStateChanged(state);
            }
          }
        }
      });
    }
    // For state 1 the push token is read and logged at once on the calling thread, outside the
    // posted task.
    if (state == 1) {
      String xgToken = XGPushConfig.getToken(AppContext.getAppContext());
      Logger.log("UserCenterEngine", "xgToken=" + xgToken);
    }
  }

  /**
   * Caches the application context. It returns null while AppContext has none and tries again on
   * the next call.
   */
  private Context getAppContext() {
    if (appContext == null) {
      appContext = AppContext.getAppContext();
    }
    return appContext;
  }

  /**
   * Created lazily on the main looper. It stays null until an application context is available.
   */
  public Handler getMainHandler() {
    if (mainHandler == null && getAppContext() != null) {
      mainHandler = new Handler(getAppContext().getMainLooper());
    }
    return mainHandler;
  }

  /**
   * 获取用户信息
   */
  public void fetchUserInfo() {
    // Asynchronous. Profile data reaches updateUserInfo only from the success path.
    UserInfoRequest.sendPresetProfile(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult asyncResult) {
        // A null result or payload, a non-zero result code, or missing user info all go to
        // onFailure, which only logs.
        if (asyncResult == null || asyncResult.data == null) {
          onFailure(asyncResult);
          return;
        }
        // The payload must be a Cmd1507Proto.Response; any other type throws ClassCastException
        // here.
        Cmd1507Proto.Response presetProfileResponse = (Cmd1507Proto.Response) asyncResult.data;
        if (presetProfileResponse.getResult() == 0) {
          UserProto.UserInfo userInfo = presetProfileResponse.getUserInfo();
          if (userInfo != null) {//获取用户信息成功
            updateUserInfo(userInfo);
          } else {
            onFailure(asyncResult);
          }
        } else {
          onFailure(asyncResult);
        }
      }

      @Override
      public void onFailure(AsyncResult asyncResult) {
        Logger.log("UserCenterEngine", "请求用户基础信息失败");
      }

      @Override
      public void onProgress(int i, int i1) {

      }
    });
  }

  /**
   * Copies only the VIP level, balance, reward amount and recharge balance into the stored user.
   * Other stored fields are left unchanged.
   */
  public void updateUserInfo(UserProto.UserInfo userInfo) {
    UserInfoManager.getUserInfo().setVipLevel(userInfo.getVipLevel());
    UserInfoManager.getUserInfo().setBalance(userInfo.getBalance());
    UserInfoManager.getUserInfo().setRewardAmount(userInfo.getRewardAmount());
    UserInfoManager.getUserInfo().setRechargeBalance(userInfo.getRechargeBalance());
    // Saved before the broadcast, so listeners that read UserInfoManager see the new values.
    UserInfoManager.saveUserInfo();

    UserCenterEngine.getInstance()
        .notifyUserStateChanged(3);
  }
}
