package com.galnovex.cysatec.filter.buisiness;

import com.galnovex.cysatec.filter.basic.AbsDateFilterCommand;

/**
 * 预计成交时间
 */
public class ExpectedCloseDateFilterCommand extends AbsDateFilterCommand {
    /**
     * Must match ServerFilterField.FILED_BUSINESS_EXPECT_CLOSE_DATE, the server field this date
     * range filters on.
     */
    @Override
    public String getNetFiledName() {
        return "ExpectedCloseDate";
    }
}
