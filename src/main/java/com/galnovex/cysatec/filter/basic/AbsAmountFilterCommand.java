package com.galnovex.cysatec.filter.basic;

import android.text.TextUtils;

import com.galnovex.cysatec.filter.commandBean.FilterAmountOperationObject;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;

/**
 * Amount range filter. Either bound may be missing, and the operator code sent to the server
 * depends on which bounds are set.
 */
public abstract class AbsAmountFilterCommand extends AbsFilterCommand<FilterAmountOperationObject>{

    @Override
    public String getFilterResultDescription() {
        String result = "";
        FilterAmountOperationObject baseFilterSumOperation = getData();
        if(baseFilterSumOperation != null){
            if(!TextUtils.isEmpty(baseFilterSumOperation.getFormatMoreThan())){
                result = result + "大于等于" + baseFilterSumOperation.getFormatMoreThan();
            }
            if(!TextUtils.isEmpty(baseFilterSumOperation.getFormatLessThan())){
                result = result + " 小于等于" + baseFilterSumOperation.getFormatLessThan();
            }
        }
        return result;
    }

    @Override
    public ServerFilterCommand getFilterResultToNet() {
        FilterAmountOperationObject baseFilterSumOperation = getData();
        if (baseFilterSumOperation != null) {
            // Only an upper bound is set: code 8 with the lower limit as the value. If both bounds
            // are empty, this branch still sends code 8 with an empty value.
            if(TextUtils.isEmpty(baseFilterSumOperation.getFormatMoreThan())){
                return FilterUtil.createNetFilterCommand(getNetFiledName(),
                        8, baseFilterSumOperation.getFormatLessThan(), "");
            }else if(TextUtils.isEmpty(baseFilterSumOperation.getFormatLessThan())){
                // Only a lower bound is set: code 6.
                return FilterUtil.createNetFilterCommand(getNetFiledName(),
                        6, baseFilterSumOperation.getFormatMoreThan(), "");
            }else{
                // Both bounds are set: code 11 sends both values, lower bound first.
                return FilterUtil.createNetFilterCommand(getNetFiledName(),
                        11, baseFilterSumOperation.getFormatMoreThan(), baseFilterSumOperation.getFormatLessThan());
            }
        }
        return null;
    }

    public abstract String getNetFiledName();
}
