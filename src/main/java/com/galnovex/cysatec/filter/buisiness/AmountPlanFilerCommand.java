package com.galnovex.cysatec.filter.buisiness;

import com.galnovex.cysatec.filter.basic.AbsAmountFilterCommand;

/**
 * 预计销售金额
 */
public class AmountPlanFilerCommand extends AbsAmountFilterCommand {
    /**
     * Must match ServerFilterField.FILED_BUSINESS_AMOUNT_PLAN ("AmountPlan"), the server field
     * this amount range filters on.
     */
    @Override
    public String getNetFiledName() {
        return "AmountPlan";
    }
}
