/*
 * Shares to a WeChat chat session by passing the session scene to the shared WeChat send routine.
 */
package com.ll.llgame.utils.share.wechat;

import com.ll.llgame.utils.share.ShareAction;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeChatFriendsShare extends WeChatShareBase implements ShareAction {

  @Override
  public void share() {
    sendToWeChat(SendMessageToWX.Req.WXSceneSession);
  }
}
