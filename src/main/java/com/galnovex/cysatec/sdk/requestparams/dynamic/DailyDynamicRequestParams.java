package com.galnovex.cysatec.sdk.requestparams.dynamic;

import android.content.Context;

import com.galnovex.cysatec.daily.summary.DataSummaryActivity;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;
import com.galnovex.cysatec.utils.Constants;

import java.util.Map;

/**
 * 日报动态Http请求参数
 */

public class DailyDynamicRequestParams extends CKRequestParams {

    /**
     * The builder is kept by reference, so setType called after build() still changes what getUrl
     * returns.
     */
    private Builder builder;

    protected DailyDynamicRequestParams(Builder builder) {
        super(builder);
        this.builder = builder;
    }

    @Override
    public String getUrl() {
        // When there is no builder, -1 is used, which selects the dynamic list.
        int type = -1;
        if (builder != null){
            type = builder.isType();
        }

        // Only DATASUMMARY selects the summary endpoint. Any other type, including the unset
        // default 0, gets the dynamic list.
        if (type == DataSummaryActivity.DATASUMMARY){
            return getUrl(Constants.DAILY_SUMBRIEFINGTHROUGH());
        }else{
            return getUrl(Constants.LIST_DYNAMIC());
        }
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    public static class Builder extends BaseBuilder<DailyDynamicRequestParams>{

        private int type;

        public Builder(Context mContext) {
            super(mContext);
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Despite the "is" prefix, this returns the int type, not a flag.
         */
        public int isType(){
            return type;
        }


        @Override
        public DailyDynamicRequestParams build() {
            return new DailyDynamicRequestParams(this);
        }
    }
}
