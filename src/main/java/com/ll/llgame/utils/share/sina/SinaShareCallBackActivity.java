/*
 * Shares to Weibo from the parameters held by ShareManager and reports the result back to it.
 * onCreate builds a multi-part message of text, an optional image and a webpage card, then hands
 * it to the Weibo share handler. The result returns through onActivityResult, which passes it to
 * the handler. One callback method then reports 2 on success, 1 on cancel or 3 on failure, and
 * closes the activity.
 */
package com.ll.llgame.utils.share.sina;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.ll.llgame.utils.share.ShareInfo;
import com.ll.llgame.utils.share.ShareManager;
import com.ll.llgame.view.activity.BaseActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.NetUtil;

import java.io.File;
import java.io.FileInputStream;

public class SinaShareCallBackActivity extends BaseActivity {

  private WbShareHandler shareHandler;
  private WbShareCallback callback;
  private ShareInfo shareInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (ShareManager.getInstance() == null || ShareManager.getInstance().getShareParams() == null) {
      finish();
      return;
    }

    this.shareInfo = ShareManager.getInstance().getShareParams();
    if (shareInfo == null) {
      return;
    }

    // The callback must exist before sharing starts, because onActivityResult hands it to the
    // handler or calls it directly.
    callback = new WbShareCallback() {
      @Override
      public void onWbShareSuccess() {
        ShareManager.getInstance().onShareFinished(2);
        finish();
      }

      @Override
      public void onWbShareCancel() {
        ShareManager.getInstance().onShareFinished(1);
        finish();
      }

      @Override
      public void onWbShareFail() {
        ShareManager.getInstance().onShareFinished(3);
        finish();
      }
    };

    shareHandler = new WbShareHandler(this);
    shareHandler.registerApp();
    WeiboMultiMessage message = new WeiboMultiMessage();
    message.textObject = buildTextObject();
    message.imageObject = buildImageObject();
    message.mediaObject = buildWebpageObject();
    shareHandler.shareMessage(message, false);
  }

  private TextObject buildTextObject() {
    TextObject textObject = new TextObject();
    // With the Weibo app installed only the description is sent; otherwise the target URL is
    // appended straight after it, with no separator.
    if (NetUtil.isPackageInstalled(AppContext.getContext(), "com.sina.weibo")) {
      textObject.text = shareInfo.getDescription();
    } else{
      textObject.text = shareInfo.getDescription() + shareInfo.getTargetUrl();
    }
    return textObject;
  }

  /**
   * Returns null when no thumbnail can be loaded, so the message then carries no image part.
   */
  private ImageObject buildImageObject() {
    Bitmap bitmap = loadThumbnail();
    if (bitmap != null) {
      ImageObject imageObject = new ImageObject();
      imageObject.setImageObject(bitmap);
      return imageObject;
    }

    return null;
  }

  private WebpageObject buildWebpageObject() {
    WebpageObject webpageObject = new WebpageObject();
    webpageObject.identify = Utility.generateGUID();
    webpageObject.title = shareInfo.getTitle();
    webpageObject.description = shareInfo.getTitle();
    // The thumbnail is decoded a second time here instead of reusing the image object's bitmap.
    webpageObject.setThumbImage(loadThumbnail());
    webpageObject.actionUrl = shareInfo.getTargetUrl();
    webpageObject.defaultText = shareInfo.getTitle();

    return webpageObject;
  }

  /**
   * Tries the local image path first, then the image URL value as a file path. A failure in either
   * is logged and the next source is tried, and null is returned if neither gives a bitmap.
   */
  private Bitmap loadThumbnail() {
    if (!TextUtils.isEmpty(shareInfo.getImagePath())) {
      try {
        return BitmapFactory.decodeStream(new FileInputStream(new File(shareInfo.getImagePath())));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
      try {
        return BitmapFactory.decodeFile(shareInfo.getImageUrl());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result with no data or no extras counts as a failed share.
    if (data != null && data.getExtras() != null) {
      shareHandler.doResultIntent(data, callback);
    } else {
      callback.onWbShareFail();
    }
  }
}
