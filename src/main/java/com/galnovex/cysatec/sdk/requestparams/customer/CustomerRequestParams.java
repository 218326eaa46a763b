package com.galnovex.cysatec.sdk.requestparams.customer;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * 客户模块Http请求参数
 */
public class CustomerRequestParams extends CKRequestParams {

    /**
     * Adds nothing to the parent setup. All parameters come from the builder through the parent
     * class.
     */
    protected CustomerRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // Uses the customer_list template without sorting the URL. The request method is not
        // overridden, so the parent class decides it.
        return getUrl(R.string.customer_list);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<CustomerRequestParams>{

        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public CustomerRequestParams build() {
            return new CustomerRequestParams(this);
        }
    }
}
