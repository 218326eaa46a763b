package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable type and ID pair reused as "sub" in several requests.
 */
public class HomeRequstType implements Serializable {

    @SerializedName("type")
    public int type;

    @SerializedName("ID")
    public int id;
}
