// Stand-in for the Weibo SDK's post (com.sina.weibo.sdk.api), which no registry here serves.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
