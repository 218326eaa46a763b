// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, old 3.x IWeiboShareAPI; not served): the request to post a message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;
}
