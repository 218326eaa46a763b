/*
 * Generic tree node shared by province, city and district. Each level names its child type through
 * T, so a province can hold a list of cities and a city a list of districts.
 */
package com.galnovex.cysatec.bean.cityinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 省、市、区的公共部分：编号 key、名称 value、下一级 sub。
 */
public class BaseCityInfo<T> implements Serializable {
    /**
     * A numeric region code; the display name is kept in value.
     */
    private int key;
    private String value;
    /**
     * Null on the lowest level, or whenever the data has no sub key.
     */
    private List<T> sub;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<T> getSub() {
        return sub;
    }

    public void setSub(List<T> subList) {
        this.sub = subList;
    }
}
