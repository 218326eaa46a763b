package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Desc: 客户/联系人 地址/电话 列表数据 实体
 */
public class AddressOrPhoneObject extends BaseObject {
    /**
     * The type code is mapped to a label only by getTypeStr, which covers values 1 to 7.
     */
    @SerializedName("AddressType")
    public int addressType;//地址类型
    @SerializedName("Tel")
    public String tel;//电话
    @SerializedName("Address")
    public String address;//地址
    /**
     * Latitude and longitude are kept as strings, so they have to be parsed before any map or
     * distance use.
     */
    @SerializedName("Lat")
    public String lat;//纬度
    @SerializedName("Lng")
    public String lng;//经度

    /**
     * Stored as an int flag rather than a boolean, so Gson reads the numeric value from the JSON
     * unchanged.
     */
    @SerializedName("IsDefaultAddress")
    public int isDefaultAddress;//默认地址
    @SerializedName("IsDefaultTel")
    public int isDefaultTel;//默认电话

    @Expose
    private String addressTitle;//地址类型标题
    @Expose
    private String phoneTitle;//电话类型标题

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public int getIsDefaultAddress() {
        return isDefaultAddress;
    }

    public void setIsDefaultAddress(int isDefault) {
        this.isDefaultAddress = isDefault;
    }

    public int getIsDefaultTel() {
        return isDefaultTel;
    }

    public void setIsDefaultTel(int isDefaultTel) {
        this.isDefaultTel = isDefaultTel;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getPhoneTitle() {
        return phoneTitle;
    }

    public void setPhoneTitle(String phoneTitle) {
        this.phoneTitle = phoneTitle;
    }

    @Override
    public String toString() {
        // The output includes the phone and address text, so it should be kept out of logs that
        // leave the device.
        return "AddressOrPhoneObject{" +
                "addressType=" + addressType +
                ", tel='" + tel + '\'' +
                ", address='" + address + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", isDefaultAddress=" + isDefaultAddress +
                ", isDefaultTel=" + isDefaultTel +
                ", addressTitle='" + addressTitle + '\'' +
                ", phoneTitle='" + phoneTitle + '\'' +
                '}';
    }

    /**
     * 地址类型文字
     */
    public String getTypeStr() {
        // Any addressType outside 1 to 7 falls through the switch and yields the empty string, so
        // callers should treat "" as an unknown type rather than null.
        String type = "";
        switch (addressType) {
            case 1:
                type = "公司地址";
                break;
            case 2:
                type = "销售地址";
                break;
            case 3:
                type = "工厂地址";
                break;
            case 4:
                type = "库房地址";
                break;
            case 5:
                type = "收货地址";
                break;
            case 6:
                type = "门店地址";
                break;
            case 7:
                type = "其他地址";
                break;
        }
        return type;
    }
}
