// Stand-in for the Baidu Location SDK (com.baidu.location): the request settings of a LocationClient, with the v4
// members (setPriority, setPoi*, setServiceName) beside the later ones (setLocationMode, setIsNeed*).
package com.baidu.location;

public class LocationClientOption {

    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;
    public static final int GpsOnly = 3;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    /**
     * Of these settings, only scanSpan is read by the LocationClient in this stub; the coordinates
     * come back unconverted, with address and place always filled, unlike the Baidu SDK, which
     * honours coorType and the address and POI requests.
     */
    String coorType = "gcj02";
    boolean openGps;
    int scanSpan;
    boolean disableCache;
    String addrType;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    int priority = NetWorkFirst;
    String serviceName;
    boolean needAddress;
    boolean needPoiList;
    float poiDistance;
    boolean poiExtraInfo;
    int poiNumber = 3;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disable) {
        this.disableCache = disable;
    }

    /** "all" asks for the address fields. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
        if ("all".equals(addrType)) {
            needAddress = true;
        }
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    public void setPoiDistance(float distance) {
        this.poiDistance = distance;
    }

    public void setPoiExtraInfo(boolean extraInfo) {
        this.poiExtraInfo = extraInfo;
    }

    public void setPoiNumber(int number) {
        this.poiNumber = number;
    }
}
