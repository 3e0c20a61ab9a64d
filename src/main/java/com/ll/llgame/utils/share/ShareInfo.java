/*
 * Serializable holder for one share request: text, target URL, remote image URL, local image and
 * thumbnail paths, the chosen share type and the listener to notify. ShareDialogFactory fills it
 * and ShareManager reads it. Setters return this so calls can be chained.
 */
package com.ll.llgame.utils.share;

import java.io.Serializable;
import java.util.HashMap;

public class ShareInfo implements Serializable {

    /**
     * Channel number 1 to 5, set by doShare; 0 means none was chosen.
     */
    private int shareType = 0;
    private int extra = 0;

    /*
    * 分享信息
    * */
    String title = "";
    String description = "";
    String targetUrl = "";
    String imagePath = "";
    String imageUrl = "";
    String thumbPath = "";
    HashMap<Object, Object> extras = new HashMap<>();

    // 各开放平台分配的APPID
    private String wechatAppId = "YOUR_WECHAT_APP_ID";
    private String weiboAppId = "YOUR_WEIBO_APP_ID";
    private String qqAppId = "YOUR_QQ_APP_ID";

    /**
     * May be null, as the no-argument constructor leaves it.
     */
    ShareListener listener;

    public ShareInfo(String title, String targetUrl, String imageUrl,
                          String description, ShareListener listener) {
        this.title = title;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.description = description;
        this.listener = listener;
    }

    /**
     * Creates an empty request with blank strings and no listener; ShareManager.getShareParams
     * falls back to this.
     */
    public ShareInfo(){
        this("", "", "", "", null);
    }

    public int getShareType() {
        return shareType;
    }

    public ShareInfo setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * doShare sets this to a temp file path, or to null when no file was saved; ShareManager
     * deletes a non-empty path after finishing.
     */
    public ShareInfo setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * Set to an empty string when the launcher thumbnail could not be prepared.
     */
    public ShareInfo setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
        return this;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public ShareInfo setListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareListener getListener(){
        return listener;
    }

    // 微信渠道（1、2）的缩略图更小
    public static int getThumbSize(int shareType) {
        // The size depends on the type alone, so type 2 gives 80 and type 3 gives 200.
        return (shareType == 2 || shareType == 1) ? 80 : 200;
    }
}
