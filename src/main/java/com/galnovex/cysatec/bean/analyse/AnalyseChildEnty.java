package com.galnovex.cysatec.bean.analyse;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Gson bean for one analysis bucket; amount and per are strings as received, so no numeric parsing
 * happens here.
 */
public class AnalyseChildEnty extends BaseObject {

    @SerializedName("amount")
    public String amount;

    @SerializedName("count")
    public int count;

    @SerializedName("per")
    public String per;

    @SerializedName("status")
    public int status;
}
