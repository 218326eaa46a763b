package com.galnovex.cysatec.bean.company;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

/**
 * Joined company; AnalogCompany lists it only when inScrm is 1.
 */
public class InListEntity extends BaseModel {
    @SerializedName("qz_id")
    public int qzId;

    @SerializedName("qz_name")
    public String qzName;

    @SerializedName("short_name")
    public String shortName;

    @SerializedName("qz_type")
    public String qzType;

    //是否scrm跳转的默认qz
    @SerializedName("isDefault")
    public int isDefault;

    //是否刚安装scrm，active为1表示激活。
    @SerializedName("isActive")
    public int isActive;

    /**
     * Value 1 means the company is shown in the list.
     */
    @SerializedName("inScrm")
    public int inScrm;
}
