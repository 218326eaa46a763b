// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud: Msc.jar + native engine + cloud service, not served),
// told when an engine is ready.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
