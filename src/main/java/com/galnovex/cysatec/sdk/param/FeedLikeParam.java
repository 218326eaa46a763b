package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Like request; unlike the feed detail request, fid is annotated explicitly.
 */
public class FeedLikeParam extends BaseParam {
    @SerializedName("fid")
    public String fid;

    @SerializedName("status")
    public int status;

    @SerializedName("isRecord")
    public int isRecord;
}
