/*
 * A Gson-mapped record of one customer in the high sea. Each field is filled from the JSON key
 * named in its @SerializedName and is read and written through plain getters and setters. ownerID
 * holds a MailObject, and createdTime is kept as the raw string received, without parsing. A key
 * missing from the JSON leaves the int id at 0 and the object fields null.
 */
package com.galnovex.cysatec.customerhighsea.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.MailObject;

/**
 * 公海里的一个客户：ID、名称、转入公海的原因和时间、原负责人、头像。
 */
public class CustomerHighSeaObj extends BaseObject {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("reason")
    private String reason;
    @SerializedName("createdTime")
    private String createdTime;
    /**
     * Nested JSON object mapped to MailObject, null when the key is absent.
     */
    @SerializedName("ownerID")
    private MailObject ownerID;
    @SerializedName("thumbPath")
    private String thumbPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public MailObject getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(MailObject ownerID) {
        this.ownerID = ownerID;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
