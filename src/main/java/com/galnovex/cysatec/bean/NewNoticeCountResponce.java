package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

/**
 * num is the count of new notices and last is the newest one.
 */
public class NewNoticeCountResponce extends BaseObject {
    @SerializedName("num")
    public int num;
    @SerializedName("last")
    public NoticeModel lastNotice;

}
