/*
 * Holds one custom report as two parts: the template groups (a list of CustomerModuleBean) and
 * every control's value in a map keyed by control name.
 */
package com.galnovex.cysatec.daily.custom;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;

import java.util.List;
import java.util.Map;

/**
 * 一份自定义简报：模板分组（AttrDefs）和按控件名存放的全部数据。
 */
public class ReportContentBean extends BaseObject {

    private List<CustomerModuleBean> attrDefs;
    private Map<String, Object> data;

    public List<CustomerModuleBean> getAttrDefs() {
        return attrDefs;
    }

    public void setAttrDefs(List<CustomerModuleBean> attrDefs) {
        this.attrDefs = attrDefs;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
