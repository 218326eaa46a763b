package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * fid and reply have no SerializedName, so Gson uses the field names themselves.
 */
public class FeedDetailParam extends BaseParam {
    public String fid;

    @SerializedName("isRecord")
    public int isRecord;

    public int reply = 0;

}
