// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the old package; not served in this package): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
