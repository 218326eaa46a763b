package com.galnovex.cysatec.bean.business;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Counts per list scope, plus the isMaster flag, all mapped by their JSON keys.
 */
public class BusinessListNum extends BaseObject{

    @SerializedName("all")
    public int all;

    @SerializedName("dept")
    public int dept;

    @SerializedName("isMaster")
    public int isMaster;

    @SerializedName("own")
    public int own;

    @SerializedName("rel")
    public int rel;
    @SerializedName("sub")
    public int sub;
}
