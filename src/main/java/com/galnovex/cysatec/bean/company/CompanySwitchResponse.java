package com.galnovex.cysatec.bean.company;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

public class CompanySwitchResponse extends BaseModel {

    @SerializedName("desc")
    public String desc;
    @SerializedName("error")
    public String error;
    @SerializedName("error_description")
    public String errorDescription;
    /**
     * error_code is read as a String here, but CompanyList reads it as an int.
     */
    @SerializedName("error_code")
    public String errorode;
    /**
     * Day counts arrive as ints, and a missing key leaves 0.
     */
    @SerializedName("leftDay")
    public int leftDay;
    @SerializedName("leftDayAlter")
    public int leftDayAlter;
    @SerializedName("qzQcShow")
    public int qzQcShow;
    @SerializedName("isadmin")
    public int isAdmin;
    @SerializedName("qzname")
    public String qznName;

}
