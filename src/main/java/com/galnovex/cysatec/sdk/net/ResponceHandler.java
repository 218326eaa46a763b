package com.galnovex.cysatec.sdk.net;

import com.google.gson.Gson;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.netlibrary.HttpCallback;
import com.galnovex.netlibrary.HttpException;

/**
 * Builds the network callback for one request, choosing the callback type from the request status
 * and forwarding every result to the supplied RequestCallBack together with that status.
 */
public class ResponceHandler {
    private final RequestCallBack mRequestCallBack;
    private final RequestStatus mStatus;
    private HttpCallback httpCallback;

    public HttpCallback getHttpCallback() {
        return httpCallback;
    }

    private ResponceHandler(Builder builder) {
        mRequestCallBack = builder.mRequestCallBack;
        mStatus = builder.mStatus;

        // A null status cannot be switched on without a NullPointerException, so it falls back to
        // the plain callback before the switch.
        if (mStatus == null) {
            initWithCallBackFroThirdServer();
            return;
        }

        // Each status gets exactly one callback variant; a new status not listed here falls to the
        // default plain callback.
        switch (mStatus) {
            case FEED_LIKE_LIST:
            case FEED_SHARE_LIST:
                initWithAsynCallBack();
                break;
            case COMPANY_LIST:
            case COMPANY_SWITCH:
            case COMPANY_REVOKE:
            case FEED_LIST:
            case FEED_DETAIL:
            case FEED_REPLY_LIST:
            case FEED_DELETE:
            case FEED_COLLECTION:
            case FEED_LIKE:
            case SPEAK_POST:
            case SPEAK_SEND_SCOPE:
            case SPEAK_FORWARD:
            case SPEAK_REPLY:
            case MY_COLLECTION:
            case DAILY_SPEAK:
            case SPEAK_COMMENT:
            case FEED_DELETE_REPLY:
            case FEED_PRAISE_REPLY:
            case UN_READ_LIST:
            case FEED_READ_ALL:
            case FEED_READ:
            // These statuses use the variant that skips encryption and decryption, so the server
            // must answer them unencrypted.
            case FEED_RECEIPT_LIST:
                //不走加密解密
                initWithAsynCallBackNoEncrypt();
                break;
            default:
                initWithCallBackFroThirdServer();
                break;
        }

    }


    /**
     * All three variants return the raw response text unchanged from parseData, so callers always
     * receive a String and parse it themselves.
     */
    private void initWithCallBackFroThirdServer() {
        httpCallback = new HttpAsynCallback<String>() {
            @Override
            public void onAsynSuccess(String response, Object tag) {
                mRequestCallBack.onSuccess(response, mStatus);
            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                // Only the error description reaches the caller, so other details of the
                // HttpException are lost here.
                mRequestCallBack.onFailure(error.getError_description(), mStatus);
            }

            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

        };
    }


    private void initWithAsynCallBack() {
        httpCallback = new HttpAsynCallbackForThirdServer<String>() {
            @Override
            public void onAsynSuccess(String response, Object tag) {
                mRequestCallBack.onSuccess(response, mStatus);
            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                mRequestCallBack.onFailure(error.getError_description(), mStatus);
            }

            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

        };
    }

    /**
     * 不进行加解密
     */
    private void initWithAsynCallBackNoEncrypt() {
        httpCallback = new HttpAsynCallbackNoEncypt<String>() {
            @Override
            public void onAsynSuccess(String response, Object tag) {
                mRequestCallBack.onSuccess(response, mStatus);
            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                mRequestCallBack.onFailure(error.getError_description(), mStatus);
            }

            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

        };
    }

    /**
     * Both values are required up front; the callback may be null here, but a null one fails only
     * when a response arrives.
     */
    public static class Builder {
        private final RequestCallBack mRequestCallBack;
        private final RequestStatus mStatus;

        public Builder(RequestCallBack mRequestCallBack, RequestStatus mStatus) {
            this.mRequestCallBack = mRequestCallBack;
            this.mStatus = mStatus;
        }

        public ResponceHandler build() {
            return new ResponceHandler(this);
        }
    }
}
