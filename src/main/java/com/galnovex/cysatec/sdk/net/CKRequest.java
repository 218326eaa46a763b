package com.galnovex.cysatec.sdk.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.netlibrary.HttpUtil;

/**
 * Wraps one parameter set and callback, and picks upload or plain request from the status.
 */
@Deprecated
public class CKRequest {
    public static final String TAG = Utility.getTAG(CKRequest.class);
    /**相关参数*/
    private final ICKRequestParams mRequestParams;
    /**授权回调借口*/
    private final RequestCallBack mRequestCallBack;

    private CKRequest(Builder builder) {
        mRequestParams = builder.mRequestParams;
        mRequestCallBack = builder.mRequestCallBack;
    }

    /**
     * The context is not used; both overloads act the same.
     */
    public void requestAsync(Context mContext, RequestStatus mStatus) {
        authorize(mStatus);
    }


    public void requestAsync(RequestStatus mStatus){
        authorize(mStatus);
    }

    private void authorize(RequestStatus mStatus) {
        // A new handler is built on each call, so one CKRequest can be sent again with a different
        // status.
        ResponceHandler mHandler = new ResponceHandler.Builder(mRequestCallBack, mStatus).build();
        // Only SPEAK_POST goes through upload; every other status uses a plain request.
        if (RequestStatus.SPEAK_POST == mStatus) {
            HttpUtil.upload(mRequestParams, mHandler.getHttpCallback());
        } else {
            HttpUtil.request(mRequestParams, mHandler.getHttpCallback());
        }
    }

    public static class Builder {
        /**相关参数*/
        private final ICKRequestParams mRequestParams;
        private final RequestCallBack mRequestCallBack;

        /**
         * Both arguments are stored as given; the annotations do not check them at runtime.
         */
        public Builder(@NonNull ICKRequestParams requestParams, @NonNull RequestCallBack RequestCallBack) {
            mRequestParams = requestParams;
            mRequestCallBack = RequestCallBack;
        }

        public CKRequest build() {
            return new CKRequest(this);
        }
    }
}
