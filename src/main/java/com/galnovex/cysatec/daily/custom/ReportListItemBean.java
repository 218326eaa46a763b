/*
 * Holds one row of the report list as a single map from control name to that report's value for
 * the control.
 */
package com.galnovex.cysatec.daily.custom;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.Map;

/**
 * 简报列表的一行：按控件名存放这份简报的数据。
 */
public class ReportListItemBean extends BaseObject {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
