package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The key "count" is read into counts.
 */
public class NoticeCounts extends BaseModel {

    @SerializedName("count")
    public int counts;
}
