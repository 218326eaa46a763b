package com.galnovex.cysatec.sdk.requestparams.record;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for the endpoint named by the record_list string resource; sends exactly the builder's
 * map using the default request method and encryption.
 */
public class RecordRequestParams extends CKRequestParams {
    protected RecordRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        return getUrl(R.string.record_list);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the builder's map itself, not a copy, so it may be null if setRequestParams was
        // never called.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<RecordRequestParams> {
        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public RecordRequestParams build() {
            return new RecordRequestParams(this);
        }
    }

}
