package com.galnovex.cysatec.filter.basic;

import com.galnovex.cysatec.filter.commandBean.FilterInputOperationObject;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;

/**
 * Free-text filter. Any non-null data is sent with code 19, even if the text is empty.
 */
public abstract class AbsInputFilterCommand extends AbsFilterCommand<FilterInputOperationObject>{

    @Override
    public String getFilterResultDescription() {
        String result = "";
        FilterInputOperationObject baseFilterDateOperation = getData();
        if(baseFilterDateOperation != null){
            // May return null if the input was never set, replacing the "" default.
            result = baseFilterDateOperation.getInput();
        }
        return result;
    }

    @Override
    public ServerFilterCommand getFilterResultToNet() {
        FilterInputOperationObject baseFilterDateOperation = getData();
        if (baseFilterDateOperation != null ) {
            return FilterUtil.createNetFilterCommand(getNetFiledName(),
                    19, baseFilterDateOperation.getInput(), "");
        }
        return null;
    }

    public abstract String getNetFiledName();
}
