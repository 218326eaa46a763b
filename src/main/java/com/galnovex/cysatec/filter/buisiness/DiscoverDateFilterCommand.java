package com.galnovex.cysatec.filter.buisiness;

import com.galnovex.cysatec.filter.basic.AbsDateFilterCommand;

/**
 * 发现日期
 */
public class DiscoverDateFilterCommand extends AbsDateFilterCommand {
    /**
     * Must match ServerFilterField.FILED_BUSINESS_DISCOVER_DATE, the server field this date range
     * filters on.
     */
    @Override
    public String getNetFiledName() {
        return "DiscoverDate";
    }
}
