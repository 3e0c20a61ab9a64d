package com.ll.llgame.account.login;

/**
 * Description: 判断登录的回调接口
 */
public interface LoginCallback {

  /**
   * 登录结果，可能是登录或者取消登录
   *
   * @param result
   */
  void onResult(int result);
}
