package com.galnovex.cysatec.bean.frontpage;

import com.google.gson.annotations.SerializedName;

/**
 * Front page response carrying only the shared lists plus the flag.
 */
public class FrontPageRecordResponce extends FrontPageResponce {

    @SerializedName("isMaster")
    public int isMaster;

}
