package com.galnovex.cysatec.bean.analyse;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * A stage number paired with its percentage string.
 */
public class AnalyseEnty extends BaseObject {

    @SerializedName("per")
    public String per;

    @SerializedName("stage")
    public int stage;
}
