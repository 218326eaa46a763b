/*
 * Carries one sub-filter as two ints that Gson maps to the JSON keys "ID" and "Type". Each reads 0
 * when its key is absent from the JSON.
 */
package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 客户列表的下级筛选条件：部门或人员（Type）及其编号（ID）。
 */
public class CustomerSubObject implements Serializable {

    @SerializedName("ID")
    private int ID;
    @SerializedName("Type")
    private int type;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
