/*
 * Builds share requests and the bottom-sheet share dialog, then hands each request to
 * ShareManager. createShareParams fills a ShareInfo and attaches a cached launcher-icon thumbnail.
 * showShareDialog wires channel taps to doShare. doShare may download and scale a remote image to
 * a temp file before it calls ShareManager.share, passing a DismissListener that closes the
 * dialog. wrapListener, toShareType and getChannelName translate the numeric states and channels
 * for callers.
 */
package com.ll.llgame.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.imageloader.ImageLoaderHolder;
import com.ll.llgame.R;
import com.ll.llgame.config.AppConfig2;
import com.ll.llgame.utils.share.view.widget.ShareChannelLayout;
import com.ll.llgame.view.activity.BaseActivity;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.BitmapUtils;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.FileUtils;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.io.File;

public class ShareDialogFactory {

    /**
     * Passed down to ShareManager so it can close the dialog once a share ends.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Path of the last scaled image written by doShare; it is kept across calls and overwritten on
     * every remote image load.
     */
    private static String shareImagePath = "";
    /**
     * Cached path of the launcher-icon thumbnail; it stays empty until first built and is reset to
     * empty if building throws, so the next call retries.
     */
    private static String defaultImagePath = "";

    public static ShareInfo createShareParams(String title, String targetUrl, String imageUrl,
                                              String description, ShareListener listener) {
        // Empty fields are only logged; the ShareInfo is still built with them.
        if (TextUtils.isEmpty(title)) {
            Logger.warn("ShareUtils","empty title");
        }
        if (TextUtils.isEmpty(targetUrl)) {
            Logger.warn("ShareUtils","empty targetUrl");
        }
        if (TextUtils.isEmpty(description)) {
            Logger.warn("ShareUtils","empty description ");
        }
        try {
            // The path is derived from a key of the drawable's resource id under the image cache
            // directory, so the same file is reused when it already exists.
            if (TextUtils.isEmpty(defaultImagePath)) {
                defaultImagePath = DownloadKeyUtils.getKey(String.valueOf(R.drawable.ic_launcher));
                defaultImagePath = AppConfig2.IMAGE_CACHE_PATH + "/" + defaultImagePath + ".jpg";
                File file = new File(defaultImagePath);
                // The icon is decoded, scaled with size 32 and saved only when the file is
                // missing; the unscaled bitmap is then recycled.
                if (!file.exists()) {
                    Bitmap thumbNail = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.ic_launcher);
                    Bitmap scaled = BitmapUtils.scaleBitmap(thumbNail, 32);
                    FileUtils.saveBitmap(scaled, file);
                    thumbNail.recycle();
                }
            }
        } catch (Exception e) {
            // On any failure the path is blanked, so the returned ShareInfo gets an empty thumb
            // path and the next call tries again.
            defaultImagePath = "";
        }
        return new ShareInfo(title, targetUrl, imageUrl, description, listener)
                .setThumbPath(defaultImagePath);
    }

    /**
     * Returns the dialog without showing it, so the caller must call show; the same shareInfo is
     * reused for every channel tapped.
     */
    public static BottomSheetDialog showShareDialog(Activity activity,
                                                    ShareInfo shareInfo){
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_share_dialog, null);
        dialog.setContentView(view);

        // 设置BottomSheet 的效果
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // 弹出高度取屏幕高度
        behavior.setPeekHeight(ScreenUtils.getScreenHeight());
        // 不能通过下滑隐藏弹层
        behavior.setHideable(false);

        // The dismiss is wrapped in an isShowing check and a try block, so a dismiss on an already
        // closed dialog is skipped and any exception is only printed.
        final DismissListener dismissListener = new DismissListener() {
            @Override
            public void onDismiss() {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Cancel uses the same dismiss path that ShareManager calls when a share finishes.
        view.findViewById(R.id.gp_game_widget_share_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissListener.onDismiss();
            }
        });

        ShareChannelLayout channelLayout = view.findViewById(R.id.widget_share_channel_layout);
        // Without a channel view in the layout, no channel taps are wired and only cancel works.
        if (channelLayout != null) {

            channelLayout.setShareChannelClick(new ShareChannelLayout.ShareChannelListener() {
                @Override
                public void onChannelClick(int channel) {
                    // The tapped channel number is used directly as the share type.
                    doShare(activity, shareInfo, channel, dismissListener);
                }
            });
        }

        return dialog;
    }

    /**
     * Sets the share type on shareParams, then either shares at once or first loads an http image;
     * each branch calls ShareManager.share once, and the http branch does so from the load
     * callback.
     */
    public static void doShare(final Activity activity, final ShareInfo shareParams,
                                  int shareType, final DismissListener dismissListener){

        final ShareListener listener = shareParams.getListener();

        // Thumb size is chosen before loading: 80 for channels 1 and 2, and 200 otherwise.
        final int thumbSize = shareParams.getThumbSize(shareType);
        shareParams.setShareType(shareType);

        String imageUrl = shareParams.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            // Only a BaseActivity has the loading dialog, so each exit hides it under the same
            // check.
            final boolean isBaseActivity = activity instanceof BaseActivity;
            if (isBaseActivity){
                ((BaseActivity) activity).showLoadingDialog();
            }
            try {
                // Only URLs starting with http are downloaded; any other non-empty value is passed
                // on unchanged with no image path set.
                if (imageUrl.startsWith("http")) {
                    // 加载到图片
                    ImageLoaderHolder.getInstance().loadBitmap(imageUrl, new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (isBaseActivity){
                                ((BaseActivity) activity).hideLoadingDialog();
                            }

                            if (bitmap != null) {
                                // The scaled bitmap goes to a new timestamped file; if saving
                                // fails, saveBitmap returns null and the share goes on without an
                                // image path.
                                shareImagePath = saveBitmap(BitmapUtils.scaleBitmap(bitmap, thumbSize));
                            } else {
                                // A failed load still shares, just with a null image path.
                                shareImagePath = null;
                            }

                            // setImagePath returns the same ShareInfo, so the temp file path
                            // reaches ShareManager, which deletes that file after the result.
                            ShareManager.getInstance().share(shareParams.setImagePath(shareImagePath),
                                    listener, dismissListener);
                        }
                    });
                } else {
                    if (isBaseActivity){
                        ((BaseActivity) activity).hideLoadingDialog();
                    }
                    ShareManager.getInstance().share(shareParams, listener,
                            dismissListener);
                }
            }catch (Exception e){
                // If starting the load throws, the share still goes out without an image.
                if (isBaseActivity){
                    ((BaseActivity) activity).hideLoadingDialog();
                }
                ShareManager.getInstance().share(shareParams, listener,
                        dismissListener);
            }
        }else {
            ShareManager.getInstance().share(shareParams, listener,
                    dismissListener);
        }
    }

    /**
     * Writes the bitmap under IMAGE_CACHE_PATH with the current milliseconds as its name, and
     * returns the path, or null when FileUtils.saveBitmap reports failure.
     */
    private static String saveBitmap(Bitmap bmp) {
        String filePath = AppConfig2.IMAGE_CACHE_PATH
                + "/"
                + System.currentTimeMillis() + ".jpg";
        File out = new File(filePath);
        boolean success = FileUtils.saveBitmap(bmp, out);

        if (success) {
            Logger.debug("ShareUtils",filePath);
            return filePath;
        }
        return null;
    }

    /**
     * Adapts a ShareResultCallback to ShareListener. Every result first fires onShareFinished.
     * State 2 then fires onShareSuccess, and states 1, 3 and 4 fire onShareFailed, each followed
     * by a toast of the result text. A null callback still gets the toast.
     */
    public static ShareListener wrapListener(final ShareResultCallback listener) {
        return new ShareListener() {
            @Override
            public void onShareResult(ShareResult result) {
                if (listener != null) {
                    listener.onShareFinished(result.getChannel());
                }
                // Any other state gets only onShareFinished and no toast.
                switch (result.getState()) {
                    case 2: // 成功
                        if (listener != null) {
                            listener.onShareSuccess(result.getChannel());
                        }
                        ToastUtil.showAppToastShort(result.toString());
                        break;
                    case 1: // 取消、失败、未安装
                    case 4:
                    case 3:
                        if (listener != null) {
                            listener.onShareFailed(result.getChannel());
                        }
                        ToastUtil.showAppToastShort(result.toString());
                        break;
                }
            }
        };
    }

    /**
     * Channels 1 to 5 map to the same number; anything else becomes 0, which ShareManager handles
     * with NoneShare.
     */
    public static int toShareType(int channel) {
        int type = 0;
        switch (channel) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Display name per channel: 1 WeChat Moments, 2 WeChat friend, 3 QQ Zone, 4 QQ friend, 5 Sina
     * Weibo; any other channel gets the unknown label.
     */
    public static String getChannelName(int channel) {
        String name = "未知";
        switch (channel) {
            case 1:
                name = "朋友圈";
                break;
            case 2:
                name = "微信好友";
                break;
            case 3:
                name = "QQ空间";
                break;
            case 4:
                name = "QQ好友";
                break;
            case 5:
                name = "新浪微博";
                break;
            default:
                break;
        }
        return name;
    }

    /*分享结果回调
    * 将内层的回调结果转换到外层
    * */
    public interface ShareResultCallback {
        void onShareFinished(int channel);
        void onShareSuccess(int channel);
        void onShareFailed(int channel);
    }
}
