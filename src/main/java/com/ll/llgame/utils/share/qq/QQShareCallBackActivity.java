/*
 * Runs a QQ friends or Qzone share from the parameters held by ShareManager and reports the
 * outcome back to it. onCreate checks the parameters and that QQ is installed, picks the target
 * from the "flag" extra, and passes this activity to the SDK as both caller and listener. The SDK
 * result comes back through onActivityResult and fires onComplete, onError or onCancel. Each of
 * these reports a code and closes the activity: 2 complete, 3 error, 1 cancel. The code 4 is
 * reported when QQ is missing, and 3 for an unknown flag.
 */
package com.ll.llgame.utils.share.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ll.llgame.R;
import com.ll.llgame.data.helper.InstalledAppCache;
import com.ll.llgame.utils.share.ShareInfo;
import com.ll.llgame.utils.share.ShareManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;

public class QQShareCallBackActivity extends Activity implements IUiListener {

  private Tencent tencent;
  private ShareInfo info;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without share parameters there is nothing to send, so the activity closes without reporting
    // any result.
    if (ShareManager.getInstance() == null || ShareManager.getInstance().getShareParams() == null) {
      finish();
      return;
    }

    info = ShareManager.getInstance().getShareParams();
    // The SDK instance is created on each launch from the app id carried in the share parameters.
    tencent = Tencent.createInstance(info.getQqAppId(), AppContext.getContext());

    if (!InstalledAppCache.getInstance(AppContext.getContext()).hasPackage("com.tencent.mobileqq")) {
      // QQ is not installed
      ShareManager.getInstance().onShareFinished(4);
      finish();
      return;
    }

    // A missing extra yields -1, which falls through to the failure branch below.
    int flag = getIntent().getIntExtra("flag", -1);
    if (flag == 0) {
      // QQ好友分享
      final Bundle params = new Bundle();
      params.putString("targetUrl", info.getTargetUrl());
      params.putString("title", info.getTitle());
      params.putString("appName", AppContext.getContext().getResources().getString(R.string.app_name));
      // A local image path wins over an image URL; if both are empty, no image key is set.
      if (!TextUtils.isEmpty(info.getImagePath())) {
        params.putString("imageUrl", info.getImagePath());
      } else if (!TextUtils.isEmpty(info.getImageUrl())) {
        params.putString("imageUrl", info.getImageUrl());
      }
      params.putString("summary", info.getDescription());
      // The site value is the app name followed directly by the QQ app id.
      params.putString("site", AppContext.getContext().getResources().getString(R.string.app_name) + info.getQqAppId());
      tencent.shareToQQ(QQShareCallBackActivity.this, params, QQShareCallBackActivity.this);
    } else if (flag == 1) {
      // QQ空间分享
      final Bundle params = new Bundle();
      params.putString("appName", AppContext.getContext().getResources().getString(R.string.app_name));
      params.putString("title", info.getTitle());
      params.putString("summary", info.getDescription());
      params.putString("targetUrl", info.getTargetUrl());
      ArrayList<String> imageUrls = new ArrayList<>();
      if (!TextUtils.isEmpty(info.getImagePath())) {
        imageUrls.add(info.getImagePath());
      } else if (!TextUtils.isEmpty(info.getImageUrl())) {
        imageUrls.add(info.getImageUrl());
      }
      // Qzone takes the image as a list, which holds at most one entry here and is empty when no
      // image is set.
      params.putStringArrayList("imageUrl", imageUrls);
      tencent.shareToQzone(QQShareCallBackActivity.this, params, QQShareCallBackActivity.this);
    } else {
      ShareManager.getInstance().onShareFinished(3);
      finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // request codes used by the QQ share SDK
    if (requestCode == 10104 || requestCode == 10103) {
      Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }
  }

  @Override
  public void onComplete(Object o) {
    ShareManager.getInstance().onShareFinished(2);
    finish();
  }

  @Override
  public void onError(UiError uiError) {
    ToastUtil.showAppToastShort(uiError.b + uiError.a);
    ShareManager.getInstance().onShareFinished(3);
    finish();
  }

  @Override
  public void onCancel() {
    ShareManager.getInstance().onShareFinished(1);
    finish();
  }
}
