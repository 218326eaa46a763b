/*
 * One selectable department; Gson maps the JSON keys "ID" and "Name" through SerializedName.
 */
package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 可选的一个部门：编号和名称。
 */
public class SelectDepartmentBean implements Serializable {

    /**
     * The field itself is named ID, to match getID and setID.
     */
    @SerializedName("ID")
    private int ID;
    @SerializedName("Name")
    private String name;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
