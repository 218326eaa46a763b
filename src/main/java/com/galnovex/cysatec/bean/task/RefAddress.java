/*
 * The address text and both coordinates are Strings with getters only. Latitude and longitude are
 * not parsed to numbers here and stay null when missing.
 */
package com.galnovex.cysatec.bean.task;

import com.galnovex.cysatec.bean.BaseObject;
import com.google.gson.annotations.SerializedName;

/**
 * 关联客户的地址（地址文字与经纬度）。
 */
public class RefAddress extends BaseObject {
    @SerializedName("Address")
    private String address;
    @SerializedName("Lat")
    private String lat;
    @SerializedName("Lng")
    private String lng;

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
