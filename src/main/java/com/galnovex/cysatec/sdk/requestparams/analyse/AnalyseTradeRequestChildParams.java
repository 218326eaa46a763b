package com.galnovex.cysatec.sdk.requestparams.analyse;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;
import com.galnovex.netlibrary.HttpRequestMethod;

import java.util.Map;

/**
 * Request parameters for a child level of trade analysis, sent as POST.
 */
public class AnalyseTradeRequestChildParams extends CKRequestParams {

    protected AnalyseTradeRequestChildParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource analyse_trade_child.
        return getUrl(R.string.analyse_trade_child);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    @Override
    public HttpRequestMethod getRequestMethod() {
        // POST is set here. The sibling AnalyseTradeRequestParams keeps the base method.
        return HttpRequestMethod.POST;
    }

    public static class Builder extends BaseBuilder<AnalyseTradeRequestChildParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AnalyseTradeRequestChildParams build() {
            // Each build call makes a new instance from this builder's state.
            return new AnalyseTradeRequestChildParams(this);
        }

    }

    public String getAcessToken() {
        return super.getAcessToken();
    }
}
