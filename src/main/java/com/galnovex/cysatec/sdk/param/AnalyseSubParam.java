package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Nested "sub" object with a type and ID pair, shared by several analysis requests.
 */
public class AnalyseSubParam extends BaseParam {

    @SerializedName("type")
    public int type;

    @SerializedName("ID")
    public int ID;
}
