package com.galnovex.cysatec.sdk.requestparams.daily;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for the daily data summary. The endpoint is read from a string resource, unlike the feed
 * package class of the same name.
 */
public class DataSummaryRequestParams extends CKRequestParams {
    protected DataSummaryRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // No URL placeholders or sorting are added here. Only the template and the parent's values
        // are used.
        return getUrl(R.string.daily_data_summary);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<DataSummaryRequestParams>{

        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public DataSummaryRequestParams build() {
            return new DataSummaryRequestParams(this);
        }

    }
}
