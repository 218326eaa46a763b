package com.galnovex.cysatec.sdk.requestparams.customer;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request for a customer's related contacts. It has no extra URL placeholders, and the request
 * method is whatever the parent class defaults to.
 */
public class CustomerRelativeContactRequestParams extends CKRequestParams {
    protected CustomerRelativeContactRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The endpoint comes straight from the template, with no sortUrlWithKT step.
        return getUrl(R.string.constomer_relative_contact);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<CustomerRelativeContactRequestParams> {
        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public CustomerRelativeContactRequestParams build() {
            return new CustomerRelativeContactRequestParams(this);
        }
    }
}
