package com.galnovex.cysatec.newcustomer.create.custom;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * The SerializedName annotations map the capitalized JSON keys onto lower-case fields, so the Java
 * names can change without breaking parsing.
 */
public class RealUsers extends BaseObject {
    @SerializedName("Phone")
    public String phone;
    @SerializedName("Mobile")
    public String mobile;
    @SerializedName("Dept")
    public String dept;
    /**
     * A missing ID stays 0, the int default.
     */
    @SerializedName("ID")
    public int id;
    @SerializedName("Title")
    public String title;
    @SerializedName("Name")
    public String name;
    @SerializedName("Avatar")
    public String avatar;
}
