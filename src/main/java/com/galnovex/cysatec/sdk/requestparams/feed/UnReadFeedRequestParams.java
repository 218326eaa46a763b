package com.galnovex.cysatec.sdk.requestparams.feed;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for the endpoint named by the un_read_list string resource; sends exactly the map given
 * to the builder and uses the default request method from HttpParams.
 */
public class UnReadFeedRequestParams extends CKRequestParams {
    protected UnReadFeedRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        return getUrl(R.string.un_read_list);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the builder's map itself, not a copy, so it may be null if setRequestParams was
        // never called.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<UnReadFeedRequestParams> {

        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public UnReadFeedRequestParams build() {
            return new UnReadFeedRequestParams(this);
        }
    }
}
