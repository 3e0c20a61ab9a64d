/*
 * Shares to the WeChat timeline by passing the timeline scene to the shared WeChat send routine.
 */
package com.ll.llgame.utils.share.wechat;

import com.ll.llgame.utils.share.ShareAction;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeChatTimelineShare extends WeChatShareBase implements ShareAction {

  @Override
  public void share() {
    sendToWeChat(SendMessageToWX.Req.WXSceneTimeline);
  }
}
