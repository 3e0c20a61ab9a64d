/*
 * Process-wide singleton that runs one share at a time. share stores the request, the result
 * listener and the dismiss listener, then starts the ShareAction that matches the share type.
 * onShareFinished later reports the result and closes the dialog unless the app is missing. It
 * then deletes the temp image and clears the stored request and listener. A second share before
 * the first finishes overwrites the stored state.
 */
package com.ll.llgame.utils.share;

import android.text.TextUtils;

import com.ll.llgame.utils.share.none.NoneShare;
import com.ll.llgame.utils.share.qq.QQFriendsShare;
import com.ll.llgame.utils.share.qq.QQZoneShare;
import com.ll.llgame.utils.share.sina.WeiboShareLauncher;
import com.ll.llgame.utils.share.wechat.WeChatFriendsShare;
import com.ll.llgame.utils.share.wechat.WeChatTimelineShare;
import com.garrofen.utils.FileUtils;

public class ShareManager {

    private static ShareManager instance;
    private ShareInfo shareParams;

    private ShareDialogFactory.DismissListener dismissListener;

    private ShareManager(){}

    /**
     * Created lazily on the first call; the check is repeated inside the lock so that two threads
     * cannot both create an instance.
     */
    public static ShareManager getInstance(){
        if( instance == null ){
            synchronized (ShareManager.class){
                if( instance == null ){
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }


    public void share(ShareInfo shareInfo, ShareListener listener,
                      ShareDialogFactory.DismissListener dismissListener) {
        // Stored before the action starts, so that getShareParams and onShareFinished see this
        // request.
        setShareParams(shareInfo);
        resultListener = listener;

        this.dismissListener = dismissListener;

        int shareType = shareInfo.getShareType();
        ShareAction shareAction;
        // Types 1 to 5 choose a platform; 0 or any other value falls back to NoneShare.
        switch (shareType){
            case 1:
                shareAction = new WeChatTimelineShare();
                break;
            case 2:
                shareAction = new WeChatFriendsShare();
                break;
            case 3:
                shareAction = new QQZoneShare();
                break;
            case 4:
                shareAction = new QQFriendsShare();
                break;
            case 5:
                shareAction = new WeiboShareLauncher();
                break;
            default:
                shareAction = new NoneShare();
                break;
        }
        shareAction.share();
    }

    /**
     * Never returns null: after onShareFinished clears the params, a blank ShareInfo is created
     * and kept.
     */
    public ShareInfo getShareParams(){
        if( shareParams == null ){
            shareParams = new ShareInfo();
        }
        return shareParams;
    }

    public ShareManager setShareParams(ShareInfo params){
        shareParams = params;
        return this;
    }

    private ShareListener resultListener;

    public void dismissDialog(){
        if (this.dismissListener != null){
            this.dismissListener.onDismiss();
        }
    }

    /**
     * Meant to be called once per share, because it clears resultListener and shareParams at the
     * end; a second call only runs dismissDialog.
     */
    public void onShareFinished(int state) {
        if (resultListener != null) {
            ShareResult shareResult = new ShareResult()
                    .setState(state)
                    .setChannel(this.shareParams.getShareType());
            resultListener.onShareResult(shareResult);
        }

        // 未安装平台软件时不关掉Dialog，其余情况都关掉
        if (state != 4) {
            dismissDialog();
        }
        // 删除临时文件 如果有
        if (this.shareParams != null && !TextUtils.isEmpty(shareParams.getImagePath())) {
            FileUtils.deleteFile(shareParams.getImagePath());
        }

        resultListener = null;
        shareParams = null;
    }
}
