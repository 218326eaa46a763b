// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the old package; not served in this package): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
}
