package com.galnovex.cysatec.sdk.requestparams.business.payment;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request parameters for deleting a payment. It keeps the base class request method, not an
 * explicit POST.
 */
public class BusinessPaymentDeleteRequestParams extends CKRequestParams {

    protected BusinessPaymentDeleteRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource business_payment_delete.
        return getUrl(R.string.business_payment_delete);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the map filled by the builder, without copying it.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<BusinessPaymentDeleteRequestParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BusinessPaymentDeleteRequestParams build() {
            // Each build call makes a new instance.
            return new BusinessPaymentDeleteRequestParams(this);
        }
    }
}
