package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A real address always reports isNull() as false; NullAddressObject stands in for a missing one.
 */
public class AddressObject extends BaseObject implements Nullable {
    @SerializedName("AddrName")
    public String name;
    @SerializedName("Address")
    public String address;
    /**
     * Latitude and longitude stay strings as sent by the server and must be parsed before any
     * maths.
     */
    @SerializedName("Lat")
    public String lat;
    @SerializedName("Lng")
    public String lng;
    /**
     * This field has no SerializedName, so it is read from the JSON key "addressDetail" under
     * Gson's default naming.
     */
    public String addressDetail;

    @Override
    public boolean isNull() {
        return false;
    }
}
