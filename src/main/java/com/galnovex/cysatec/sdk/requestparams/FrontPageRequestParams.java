package com.galnovex.cysatec.sdk.requestparams;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request parameters for the front page. Instances come only from the nested Builder, since the
 * constructor is protected.
 */
public class FrontPageRequestParams extends CKRequestParams {

    protected FrontPageRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource front_page, resolved by the base class getUrl
        // overload.
        return getUrl(R.string.front_page);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the map filled by the builder, without copying it.
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<FrontPageRequestParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public FrontPageRequestParams build() {
            return new FrontPageRequestParams(this);
        }
    }
}
