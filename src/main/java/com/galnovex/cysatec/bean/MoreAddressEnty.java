package com.galnovex.cysatec.bean;

/**
 * lat and lng are public and also have accessors; the other fields are private.
 */
public class MoreAddressEnty extends BaseObject {
    private String addressName;
    private int addressType; //大地址的项目
    public String lat; //地址纬度
    public String lng;//地址经度
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressName() {
        return addressName;
    }

    public int getAddressType() {
        return addressType;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
