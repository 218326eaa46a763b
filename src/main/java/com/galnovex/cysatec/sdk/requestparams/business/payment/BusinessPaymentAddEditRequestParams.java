package com.galnovex.cysatec.sdk.requestparams.business.payment;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request parameters for both adding and editing a payment. One endpoint serves both cases.
 */
public class BusinessPaymentAddEditRequestParams extends CKRequestParams {

    protected BusinessPaymentAddEditRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource business_payment_add_edit.
        return getUrl(R.string.business_payment_add_edit);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the map filled by the builder, without copying it.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<BusinessPaymentAddEditRequestParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BusinessPaymentAddEditRequestParams build() {
            // Each build call makes a new instance from this builder.
            return new BusinessPaymentAddEditRequestParams(this);
        }
    }
}
