package com.galnovex.cysatec.bean.company;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

/**
 * Pending company application; AnalogCompany stores it as baseModel with status APPLYING.
 */
public class ApplyListEntity extends BaseModel {
    /**
     * qz_id is an int here, while the admin ids are strings.
     */
    @SerializedName("qz_id")
    public int qzId;
    @SerializedName("admin_mid")
    public String adminMid;

    @SerializedName("qz_name")
    public String qzName;

    @SerializedName("short_name")
    public String shortName;

    @SerializedName("qz_type")
    public String qzType;

    @SerializedName("admin_name")
    public String adminName;

    @SerializedName("admin_email")
    public String adminEmail;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("admin_userid")
    public String adminUserid;

}
