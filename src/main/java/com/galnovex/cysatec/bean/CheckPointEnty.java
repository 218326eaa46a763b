/*
 * Mutable bean for one check-in point, with a getter and a setter per field. The location, the
 * range and the server time all arrive together in one object.
 */
package com.galnovex.cysatec.bean;

import java.io.Serializable;

/**
 * 签到点：编号、名称、地址、经纬度、签到范围，以及服务器当前时间。
 */
public class CheckPointEnty implements Serializable {

    private String ID;
    private String name;
    private String address;
    /**
     * Latitude and longitude are kept as text, so callers must parse them to numbers before
     * measuring distance.
     */
    private String lat;
    private String lng;
    /**
     * The check-in range as text, with no unit stated in this class.
     */
    private String scope;
    /**
     * A nested object carrying the server's own date, time and weekday; it stays null when the
     * response omits it.
     */
    private SysTimeEntity sysTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public SysTimeEntity getSysTime() {
        return sysTime;
    }

    public void setSysTime(SysTimeEntity sysTime) {
        this.sysTime = sysTime;
    }
}
