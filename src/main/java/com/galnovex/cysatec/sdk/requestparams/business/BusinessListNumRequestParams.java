package com.galnovex.cysatec.sdk.requestparams.business;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request parameters for the business list count. Only the URL resource differs from the other
 * business requests.
 */
public class BusinessListNumRequestParams extends CKRequestParams {

    protected BusinessListNumRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource business_list_num.
        return getUrl(R.string.business_list_num);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the map filled by the builder, without copying it.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<BusinessListNumRequestParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BusinessListNumRequestParams build() {
            // Each build call makes a new instance.
            return new BusinessListNumRequestParams(this);
        }
    }
}
