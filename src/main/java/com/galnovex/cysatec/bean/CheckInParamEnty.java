package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

public class CheckInParamEnty extends BaseObject {
    @SerializedName("PointID")
    public String id;
    @SerializedName("Lat")
    public String lat;
    @SerializedName("Lng")
    public String lng;
    @SerializedName("Far")
    public String far;
    @SerializedName("Address")
    public String address;
    @SerializedName("AddrName")
    public String addrName;
    /**
     * A string flag, not a boolean: "0" means a long-distance check-in and "1" means it is not.
     */
    @SerializedName("IsFar")
    public String isFar;// 0 远距离签到 1 不是远距离

    @SerializedName("DeviceId")
    public String deviceId;
    @SerializedName("DeviceName")
    public String deviceName;
    @SerializedName("DeviceModel")
    public String deviceModel;

}
