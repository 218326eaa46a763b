package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The list is read from the key "list" into modelList.
 */
public class NoticeBean extends BaseObject {

    @SerializedName("timestamp")
    public int timestamp;
    @SerializedName("box")
    public int box;
    @SerializedName("unread")
    public int unread;
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public List<NoticeModel> modelList;
}
