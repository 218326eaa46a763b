package com.galnovex.cysatec.bean;

public class NearByPositionEnty extends BaseObject {
    /**
     * Field names are capitalised to match the JSON keys, since no SerializedName is given.
     */
    public String Key;  //关键字
    public String Lng;
    public String Lat;
    public int page;
}
