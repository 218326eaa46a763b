package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Collect request; status and isRecord are sent as 0 when not set.
 */
public class CollectionParam extends BaseParam {

    @SerializedName("fid")
    public String fid;

    @SerializedName("status")
    public int status;

    @SerializedName("isRecord")
    public int isRecord;
}
