package com.galnovex.cysatec.sdk.net;

import com.galnovex.cysatec.sdk.RequestStatus;

@Deprecated
public interface RequestCallBack {
    void onSuccess(String result, RequestStatus mStatus);
    void onFailure(String error_code, RequestStatus mStatus);
}
