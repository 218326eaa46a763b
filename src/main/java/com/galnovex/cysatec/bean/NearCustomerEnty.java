/*
 * Mutable query for a nearby-customer search. The caller sets the position, an optional keyword
 * and paging, and the object is then sent as the request.
 */
package com.galnovex.cysatec.bean;

import java.io.Serializable;

/**
 * 按位置检索周边客户的条件：经纬度、关键字和分页。
 */
public class NearCustomerEnty implements Serializable {

    /**
     * Coordinates are kept as text, so they go into the request exactly as set.
     */
    private String lat;
    private String lng;
    private String key;
    /**
     * Both paging ints default to 0 unless set, so always set them before sending.
     */
    private int page;
    private int rowsPerPage;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRowsPerPage() {
        return rowsPerPage;
    }

    public void setRowsPerPage(int rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }
}
