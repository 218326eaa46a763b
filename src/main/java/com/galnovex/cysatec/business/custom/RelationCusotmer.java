/*
 * Holds the ID and Name of a related customer as two plain fields with getters and setters, on top
 * of BaseObject.
 */
package com.galnovex.cysatec.business.custom;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * 定制表单里“关联客户”字段的值：客户 ID 和名称（上传时只发 ID）。
 */
public class RelationCusotmer extends BaseObject {
    private String ID;
    private String Name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
