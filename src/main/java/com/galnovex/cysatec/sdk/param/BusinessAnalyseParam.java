package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

public class BusinessAnalyseParam extends BaseParam {

    @SerializedName("timeType")
    public int timeType;

    @SerializedName("sub")
    public AnalyseSubParam sub;
}
