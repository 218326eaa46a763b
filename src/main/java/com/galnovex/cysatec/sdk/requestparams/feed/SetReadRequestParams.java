package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for the endpoint named by the set_read string resource; sends exactly the map given to
 * the builder and uses whatever request method HttpParams reports by default.
 */
public class SetReadRequestParams extends CKRequestParams {
    protected SetReadRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        return getUrl(R.string.set_read);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the builder's map itself, not a copy, so it may be null if setRequestParams was
        // never called.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<SetReadRequestParams> {

        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public SetReadRequestParams build() {
            return new SetReadRequestParams(this);
        }
    }
}
