package com.galnovex.cysatec.sdk.net;

import android.content.Context;

import com.galnovex.cysatec.sdk.RequestStatus;

/**
 * Asynchronous request with a status, plus a retry entry point.
 */
public interface ICKRequestAsync {
    void requestAsync(Context mContext, RequestStatus mStatus);

    void reconnectApi(RequestStatus mStatus);
}
