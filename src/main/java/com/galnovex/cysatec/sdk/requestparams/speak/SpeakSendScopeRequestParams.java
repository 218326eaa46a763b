package com.galnovex.cysatec.sdk.requestparams.speak;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for the endpoint named by the speak_send_scope string resource; sends exactly the
 * builder's map using the default request method and encryption.
 */
public class SpeakSendScopeRequestParams extends CKRequestParams {

    protected SpeakSendScopeRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        return getUrl(R.string.speak_send_scope);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the builder's map itself, not a copy, so it may be null if setRequestParams was
        // never called.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<SpeakSendScopeRequestParams> {

        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public SpeakSendScopeRequestParams build() {
            return new SpeakSendScopeRequestParams(this);
        }
    }
}
