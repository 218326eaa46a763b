package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Flags such as IsRead and IsRecord arrive as strings, while NoticeType and Status are ints.
 */
public class NoticeModel extends BaseObject {
    @SerializedName("ID")
    public String ID;

    @SerializedName("Ico")
    public String ico;
    @SerializedName("Time")
    public String time;
    @SerializedName("Content")
    public String content;
    @SerializedName("ObjID")
    public String objID;
    @SerializedName("ObjType")
    public String objType;
    @SerializedName("Lat")
    public String lat;
    @SerializedName("Lng")
    public String lng;
    @SerializedName("IsRecord")
    public String isRecord;
    @SerializedName("IsRead")
    public String isRead;
    @SerializedName("Box")
    public String box;
    @SerializedName("NoticeType")
    public int noticeType;
    @SerializedName("Status")
    public int status;
    @SerializedName("EndDate")
    public String endDate;

    /**
     * Both start non-null, but Gson still sets them to null if the JSON holds null for them.
     */
    public MailObject OwnerID = new MailObject();

    public ArrayList<MailObject> RelUsers = new ArrayList<MailObject>();
}
