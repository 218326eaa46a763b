package com.galnovex.cysatec.sdk.requestparams.analyse;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;

import java.util.Map;

/**
 * Request parameters for top-level trade analysis. It keeps the base request method, unlike the
 * list and child requests.
 */
public class AnalyseTradeRequestParams extends CKRequestParams {

    protected AnalyseTradeRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        // The path comes from the string resource analyse_trade.
        return getUrl(R.string.analyse_trade);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<AnalyseTradeRequestParams> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AnalyseTradeRequestParams build() {
            // Each build call makes a new instance from this builder's state.
            return new AnalyseTradeRequestParams(this);
        }
    }

    public String getAcessToken() {
        return super.getAcessToken();
    }
}
