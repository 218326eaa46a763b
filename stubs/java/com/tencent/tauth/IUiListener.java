// Stand-in for the QQ open SDK (com.tencent.tauth; no served release has this API): told how a share ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
