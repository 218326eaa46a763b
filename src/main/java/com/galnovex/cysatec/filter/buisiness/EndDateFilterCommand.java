package com.galnovex.cysatec.filter.buisiness;

import com.galnovex.cysatec.filter.basic.AbsDateFilterCommand;

/**
 * 成交日期
 */
public class EndDateFilterCommand extends AbsDateFilterCommand {
    /**
     * Must match ServerFilterField.FILED_BUSINESS_END_DATE, the server field this date range
     * filters on.
     */
    @Override
    public String getNetFiledName() {
        return "EndDate";
    }
}
