package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for an analysis query; Gson writes each field under its SerializedName key.
 */
public class AnalyseParam extends BaseParam {

    @SerializedName("templateID")
    public int templateID;

    @SerializedName("timeType")
    public int timeType;

    @SerializedName("user")
    public int user;

    @SerializedName("wfflag")
    public int wfflag;

    @SerializedName("sub")
    public AnalyseSubParam sub;

    /**
     * int fields default to 0, so an unset stage is still sent as 0.
     */
    @SerializedName("stage")
    public int stage;
}
