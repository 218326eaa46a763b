package com.galnovex.cysatec.base.esn.vo;

import com.google.gson.annotations.SerializedName;

/**
 * add_time is mapped to addTime and kept as the raw string.
 */
public class BookCarReply {
    private int id;
    private String content;
    @SerializedName("add_time")
    private String addTime;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }
}
