package com.galnovex.cysatec.sdk.requestparams.business;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request parameters for adding a contact to a business. It keeps the base class request method
 * and token.
 */
public class BusinessAddContactRequestParams extends CKRequestParams {

    protected BusinessAddContactRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource business_add_contact, resolved by the base
        // class.
        return getUrl(R.string.business_add_contact);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the map filled by the builder, without copying it.
        return mRequestParams;
    }


    public static class Builder extends BaseBuilder<BusinessAddContactRequestParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BusinessAddContactRequestParams build() {
            // Each build call makes a new instance.
            return new BusinessAddContactRequestParams(this);
        }
    }
}
