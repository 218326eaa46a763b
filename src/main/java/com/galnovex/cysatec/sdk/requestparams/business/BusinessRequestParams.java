package com.galnovex.cysatec.sdk.requestparams.business;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request parameters for the business list. It uses the base class request method.
 */
public class BusinessRequestParams extends CKRequestParams {

    protected BusinessRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource business_list.
        return getUrl(R.string.business_list);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the map filled by the builder, without copying it.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<BusinessRequestParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BusinessRequestParams build() {
            // Each build call makes a new instance.
            return new BusinessRequestParams(this);
        }
    }
}
