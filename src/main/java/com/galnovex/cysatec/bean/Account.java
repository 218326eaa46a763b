package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Field names follow the server's capitalised JSON keys through SerializedName; the JSON key
 * "ThumbPath" is read into avatar.
 */
public class Account extends BaseObject implements Serializable {
    @SerializedName("ID")
    public int id;
    @SerializedName("Name")
    public String name;
    @SerializedName("ShortName")
    public String shortName;
    @SerializedName("ThumbPath")
    public String avatar;
}
