// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, old 3.x IWeiboShareAPI; not served): a message of text and one media object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
