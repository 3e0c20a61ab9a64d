package com.ll.llgame.account.login;

/**
 * Description: 绑定手机的回调接口
 */
public interface PhoneBindCallback {

  /**
   * 绑定结果
   *
   * @param result
   */
  void onResult(int result);
}
