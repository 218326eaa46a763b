package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged customer list query; cycleType is written under the key "customCycleID".
 */
public class CustomerParam extends BaseParam {

    @SerializedName("rowsPerPage")
    public int rowsPerPage;

    @SerializedName("page")
    public int page;

    @SerializedName("timestamp")
    public int timeStamp;

    @SerializedName("sortDir")
    public String sortDir;

    @SerializedName("sortAttr")
    public String sortAttr;

    @SerializedName("customCycleID")
    public int cycleType;

    @SerializedName("scope")
    public int scope;

    @SerializedName("sub")
    public HomeRequstType sub;

    /**
     * The serialized name here is the empty string, so the list goes out under an empty JSON key.
     */
    @SerializedName("")
    public List<BusinessParam.CondsEntity> conds;
}
