package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Paged record query; userId is written under the key "user" and id under "ID".
 */
public class RecordParam extends BaseParam {

    @SerializedName("user")
    public int userId;

    @SerializedName("timestamp")
    public int timesTamp;

    @SerializedName("type")
    public int type;

    @SerializedName("rowsPerPage")
    public int rowsPerPage;

    @SerializedName("page")
    public int page;

    @SerializedName("objType")
    public int objType;

    @SerializedName("ID")
    public int id;

    @SerializedName("sub")
    public HomeRequstType sub;

}
