// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the old package; not served in this package): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
