package com.galnovex.cysatec.bean;

import java.io.Serializable;

/**
 * 查询客户地址或电话列表的条件：客户编号、地址（电话）类型；typeFlag 1 为地址，2 为电话。
 */
public class CustomerAddress implements Serializable {

    private String id;
    private Integer addressType;
    private int typeFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getAddressType() {
        return addressType;
    }

    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }
}
