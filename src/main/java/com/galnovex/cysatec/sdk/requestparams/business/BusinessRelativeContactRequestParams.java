package com.galnovex.cysatec.sdk.requestparams.business;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request parameters for the contacts related to a business. It keeps the base class request
 * method and token.
 */
public class BusinessRelativeContactRequestParams extends CKRequestParams {

    protected BusinessRelativeContactRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource business_relative_contact.
        return getUrl(R.string.business_relative_contact);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the map filled by the builder, without copying it.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<BusinessRelativeContactRequestParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BusinessRelativeContactRequestParams build() {
            // Each build call makes a new instance from this builder.
            return new BusinessRelativeContactRequestParams(this);
        }
    }
}
