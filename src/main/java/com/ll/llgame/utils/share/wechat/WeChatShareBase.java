/*
 * Builds a WeChat webpage message from the parameters held by ShareManager and sends it to a scene
 * chosen by the subclass. sendToWeChat registers the app, checks that WeChat is installed, closes
 * the share dialog and sends the request. Both fields are refilled on every call.
 */
package com.ll.llgame.utils.share.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ll.llgame.utils.share.ShareInfo;
import com.ll.llgame.utils.share.ShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrofen.utils.AppContext;

import java.io.File;
import java.io.FileInputStream;

public class WeChatShareBase {

  protected IWXAPI api;
  protected ShareInfo info;

  protected void sendToWeChat(int scene) {
    // With no share parameters it returns silently and reports nothing.
    if (ShareManager.getInstance() == null || ShareManager.getInstance().getShareParams() == null) {
      return;
    }

    info = ShareManager.getInstance().getShareParams();
    api = WXAPIFactory.createWXAPI(AppContext.getContext(), info.getWechatAppId(), true);
    api.registerApp(info.getWechatAppId());
    if (!api.isWXAppInstalled()){
      // WeChat is not installed
      ShareManager.getInstance().onShareFinished(4);
      return;
    }

    // The dialog is closed only after WeChat is known to be installed; the missing-app path
    // returns before this.
    ShareManager.getInstance().dismissDialog();
    // initialize a webpage object
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = info.getTargetUrl();
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = info.getTitle();
    msg.description = info.getDescription();
    msg.setThumbImage(loadThumbnail());

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The current time in milliseconds serves as the transaction id for this request.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    req.scene = scene;
    api.sendReq(req);
  }

  /**
   * Reads the image path, then the image URL, each as a local file. Errors are logged and the next
   * source is tried, and null means no thumbnail.
   */
  private Bitmap loadThumbnail() {
    if (!TextUtils.isEmpty(info.getImagePath())) {
      try {
        return BitmapFactory.decodeStream(new FileInputStream(new File(info.getImagePath())));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (!TextUtils.isEmpty(info.getImageUrl())) {
      try {
        return BitmapFactory.decodeStream(new FileInputStream(new File(info.getImageUrl())));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;
  }
}
