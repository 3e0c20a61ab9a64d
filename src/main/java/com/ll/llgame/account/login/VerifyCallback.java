package com.ll.llgame.account.login;

/**
 * Description: 实名认证的回调接口
 */
public interface VerifyCallback {

  /**
   * 认证结果，可能是认证或者取消认证
   *
   * @param result
   */
  void onResult(int result);
}
