package com.galnovex.cysatec.filter.basic;

import android.text.TextUtils;

import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;

/**
 * Date range filter. It mirrors the amount filter but uses its own operator codes for open-ended
 * ranges.
 */
public abstract class AbsDateFilterCommand extends AbsFilterCommand<FilterDateOperationObject>{

    @Override
    public String getFilterResultDescription() {
        String result = "";
        FilterDateOperationObject baseFilterDateOperation = getData();
        if(baseFilterDateOperation != null){
            // The display text checks getStart/getEnd for null, but the server request checks the
            // formatted strings for emptiness, so the two can disagree.
            if(baseFilterDateOperation.getStart() != null){
                result = result + baseFilterDateOperation.formatStart() + "之后";
            }
            if(baseFilterDateOperation.getEnd() != null){
                result = result + " " + baseFilterDateOperation.formatEnd() + "之前";
            }
        }
        return result;
    }

    @Override
    public ServerFilterCommand getFilterResultToNet() {
        FilterDateOperationObject baseFilterDateOperation = getData();
        if (baseFilterDateOperation != null) {
            String start =  baseFilterDateOperation.formatStartToNet() ;
            String end =  baseFilterDateOperation.formatEndToNet() ;
            // Only an end date is set: code 14. If neither date is set, code 14 is still sent with
            // an empty value.
            if(TextUtils.isEmpty(start)){
                return FilterUtil.createNetFilterCommand(getNetFiledName(),
                        14, end, "");
            }else if(TextUtils.isEmpty(end)){
                // Only a start date is set: code 15.
                return FilterUtil.createNetFilterCommand(getNetFiledName(),
                        15, start, "");
            }else{
                // Both dates are set: code 11, the same range code the amount filter uses.
                return FilterUtil.createNetFilterCommand(getNetFiledName(),
                        11, start, end);
            }
        }
        return null;
    }

    public abstract String getNetFiledName();
}
