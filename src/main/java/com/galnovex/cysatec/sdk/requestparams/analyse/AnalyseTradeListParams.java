package com.galnovex.cysatec.sdk.requestparams.analyse;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;
import com.galnovex.netlibrary.HttpRequestMethod;

import java.util.Map;

/**
 * Request parameters for the trade analysis list. This request goes out as POST.
 */
public class AnalyseTradeListParams extends CKRequestParams {

    protected AnalyseTradeListParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource analyse_trade_list.
        return getUrl(R.string.analyse_trade_list);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    @Override
    public HttpRequestMethod getRequestMethod() {
        // POST is set here, so the parameter map travels as a request body rather than in the
        // query.
        return HttpRequestMethod.POST;
    }

    @Override
    public String getAcessToken() {
        // Only defers to the base token, so behaviour matches classes that do not override it.
        return super.getAcessToken();
    }

    public static class Builder extends BaseBuilder<AnalyseTradeListParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AnalyseTradeListParams build() {
            // Each build call makes a new instance from this builder's state.
            return new AnalyseTradeListParams(this);
        }
    }
}
