package com.galnovex.cysatec.sdk.requestparams.business.payment;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request parameters for one payment's details. It uses the base class request method and token.
 */
public class BusinessPaymentInfoRequestParams extends CKRequestParams {

    protected BusinessPaymentInfoRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource business_payment_info.
        return getUrl(R.string.business_payment_info);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the map filled by the builder, without copying it.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<BusinessPaymentInfoRequestParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BusinessPaymentInfoRequestParams build() {
            // Each build call makes a new instance.
            return new BusinessPaymentInfoRequestParams(this);
        }
    }
}
