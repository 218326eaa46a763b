package com.galnovex.cysatec.daily.custom;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;

import java.util.List;

/**
 * Holds the module attribute definitions, the report rows and the isMaster flag, which is kept as
 * a string.
 */
public class ReportListBean extends BaseObject {

    private List<CustomerModuleBean> moduleAttrDefs;
    private List<ReportListItemBean> list;
    /**
     * Kept as a String as received, so callers compare text rather than a boolean.
     */
    private String isMaster;

    public List<CustomerModuleBean> getModuleAttrDefs() {
        return moduleAttrDefs;
    }

    public void setModuleAttrDefs(List<CustomerModuleBean> moduleAttrDefs) {
        this.moduleAttrDefs = moduleAttrDefs;
    }

    public List<ReportListItemBean> getList() {
        return list;
    }

    public void setList(List<ReportListItemBean> list) {
        this.list = list;
    }

    public String getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }
}
