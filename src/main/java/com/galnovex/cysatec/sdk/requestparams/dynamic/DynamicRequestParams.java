package com.galnovex.cysatec.sdk.requestparams.dynamic;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * 全部动态Http请求参数
 */

public class DynamicRequestParams extends CKRequestParams {

    /**
     * Request for the full dynamic list. It has no extra placeholders and uses the parent's
     * default request method.
     */
    protected DynamicRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The URL comes from the dynamic_list template only, with no sortUrlWithKT step.
        return getUrl(R.string.dynamic_list);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<DynamicRequestParams>{

        public Builder(Context mContext) {
            super(mContext);
        }

        @Override
        public DynamicRequestParams build() {
            return new DynamicRequestParams(this);
        }
    }
}
