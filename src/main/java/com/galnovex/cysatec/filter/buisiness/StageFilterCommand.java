package com.galnovex.cysatec.filter.buisiness;

import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.business.StageObject;
import com.galnovex.cysatec.filter.basic.AbsFilterCommand;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.config.ServerFilterField;

import java.util.ArrayList;
import java.util.List;

/**
 * 商机阶段(9)
 */
public class StageFilterCommand extends AbsFilterCommand<ArrayList<StageObject>> {
    /**
     * Shows the chosen stages by label, joined with "/", for display only. The server value is
     * built separately from the keys.
     */
    @Override
    public String getFilterResultDescription() {
        List<StageObject> data = getData();
        return StringUtil.combineString(data, new StringUtil.Function<StageObject, String>() {
            @Override
            public String apply(StageObject stageObject) {
                return stageObject.getStageLabel();
            }
        }, "/");
    }

    /**
     * Sends the stage keys rather than the labels, because the server matches stages by key.
     */
    @Override
    public ServerFilterCommand getFilterResultToNet() {
        List<StageObject> data = getData();
        String ids = StringUtil.combineString(data, new StringUtil.Function<StageObject, String>() {
            @Override
            public String apply(StageObject stageObject) {
                // String.valueOf turns each stage key into text, so the server receives only the
                // keys. For example, stages with keys 3 and 5 become "3,5".
                return String.valueOf(stageObject.getKey());
            }
        }, ",");
        // Operator 9 matches the "(9)" in the class comment. The second value stays empty because
        // a stage list has no upper bound.
        return FilterUtil.createNetFilterCommand(ServerFilterField.FILED_BUSINESS_STAGE, 9, ids, "");
    }
}
