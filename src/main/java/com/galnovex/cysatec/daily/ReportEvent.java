/*
 * A bus event whose action, passed to BaseBusEvent, is either ISMASTER or ISFILTER; receivers tell
 * the two apart by that string. The payload fields are isMaster, departId and a Bundle, each set
 * by setters after construction. Ints default to 0 and data to null.
 */
package com.galnovex.cysatec.daily;

import android.os.Bundle;

import com.galnovex.cysatec.base.BaseBusEvent;

/**
 * 简报统计页之间的总线事件：ISMASTER 带回当前用户是否主管（决定"筛选人员"按钮），
 * ISFILTER 带着所选部门/人员让各统计页重新加载。
 */
public class ReportEvent extends BaseBusEvent {

    public static final String ISMASTER = "report_is_master";
    public static final String ISFILTER = "report_filter";

    private int isMaster;
    private int departId;
    private Bundle data;

    public ReportEvent(String action) {
        super(action);
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public int getDepartId() {
        return departId;
    }

    public void setDepartId(int departId) {
        this.departId = departId;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }
}
