package com.galnovex.cysatec.sdk.requestparams.business.payment;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request parameters for a business's payment list. It uses the base class request method and
 * token.
 */
public class BusinessPaymentListRequestParams extends CKRequestParams {

    protected BusinessPaymentListRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource business_payment_list.
        return getUrl(R.string.business_payment_list);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the map filled by the builder, without copying it.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<BusinessPaymentListRequestParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BusinessPaymentListRequestParams build() {
            // Each build call makes a new instance.
            return new BusinessPaymentListRequestParams(this);
        }
    }
}
