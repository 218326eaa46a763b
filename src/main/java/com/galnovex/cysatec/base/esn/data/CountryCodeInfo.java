/*
 * Plain serializable holder for one country prefix row. Its field names are in snake case like the
 * table's columns, and its accessors follow the same names.
 */
package com.galnovex.cysatec.base.esn.data;

import java.io.Serializable;

/**
 * 国家/地区手机号前缀，一行 country_mobile_prefix 表（id、国家、前缀、地区、被选次数）。
 */
public class CountryCodeInfo implements Serializable {

    private String id;
    private String country;
    private String mobile_prefix;
    private String area;
    /**
     * How many times this entry was picked; 0 until set.
     */
    private int count_selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMobile_prefix() {
        return mobile_prefix;
    }

    public void setMobile_prefix(String mobile_prefix) {
        this.mobile_prefix = mobile_prefix;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getCount_selected() {
        return count_selected;
    }

    public void setCount_selected(int count_selected) {
        this.count_selected = count_selected;
    }
}
