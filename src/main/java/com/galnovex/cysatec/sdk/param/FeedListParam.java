package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Paged feed list query; all fields are ints and default to 0, so unset filters are still sent.
 */
public class FeedListParam extends BaseParam {

    @SerializedName("rowsPerPage")
    public int rowsPerPage;

    @SerializedName("page")
    public int page;

    @SerializedName("type")
    public int type;

    @SerializedName("objID")
    public int objID;

    @SerializedName("objType")
    public int objType;

    @SerializedName("subType")
    public int subType;

    @SerializedName("subID")
    public int subID;

    @SerializedName("relateType")
    public int relateType;
}
