package com.galnovex.cysatec.filter.basic;

import com.galnovex.cysatec.filter.commandBean.FilterCheckOptionObject;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;

/**
 * Yes/no filter. It adds a server condition only while the box is checked.
 */
public abstract class AbsCheckFilterCommand extends AbsFilterCommand<FilterCheckOptionObject> {

    public static final int CHECKED = 1;
    @Override
    public String getFilterResultDescription() {
        String result = "";
        FilterCheckOptionObject baseFilterDateOperation = getData();
        if(baseFilterDateOperation != null){
            // Description is the boolean text "true"/"false", or "" when there is no data.
            result = result + baseFilterDateOperation.isChecked();
        }
        return result;
    }

    @Override
    public ServerFilterCommand getFilterResultToNet() {
        FilterCheckOptionObject baseFilterDateOperation = getData();
        // An unchecked box and missing data both return null, so no condition is sent for this
        // field.
        if (baseFilterDateOperation != null && baseFilterDateOperation.isChecked()) {
            return FilterUtil.createNetFilterCommand(getNetFiledName(),
                    3, String.valueOf(CHECKED), "");
        }
        return null;
    }

    public abstract String getNetFiledName();
}
