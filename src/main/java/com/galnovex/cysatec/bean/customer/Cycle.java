package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * 周期信息模型
 */
public class Cycle extends BaseObject {


    /**
     * cycleType is an int code; cycleName, icon and desc carry the text shown for it.
     */
    @SerializedName("cycleType")
    public int cycleType;

    @SerializedName("cycleName")
    public String cycleName;

    @SerializedName("icon")
    public String icon;
    @SerializedName("desc")
    public String desc;

}
