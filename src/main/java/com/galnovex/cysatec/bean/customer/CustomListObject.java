package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Desc: 客户字段配置实体
 */
public class CustomListObject extends BaseObject {

    private CustomList attrList;
    /**
     * Each entry names an attribute that must be filled in before the customer can be saved.
     */
    private List<String> requiredAttrList;

    public CustomList getAttrList() {
        return attrList;
    }

    public void setAttrList(CustomList attrList) {
        this.attrList = attrList;
    }

    public List<String> getRequiredAttrList() {
        return requiredAttrList;
    }

    public void setRequiredAttrList(List<String> requiredAttrList) {
        this.requiredAttrList = requiredAttrList;
    }
}
