// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, old 3.x IWeiboShareAPI; not served): a web page to share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
