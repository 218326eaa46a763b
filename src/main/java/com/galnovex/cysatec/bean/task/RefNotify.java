/*
 * One notified person as parsed by Gson: seven String fields plus an int Status, each with a
 * getter only, so values are fixed once parsed. The fields and JSON keys match RefParticipant
 * exactly. An absent Status reads as 0, and this class gives no meaning to any Status number.
 */
package com.galnovex.cysatec.bean.task;

import com.galnovex.cysatec.bean.BaseObject;
import com.google.gson.annotations.SerializedName;

/**
 * 任务/日程的知会人。
 */
public class RefNotify extends BaseObject {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Avatar")
    private String avatar;
    @SerializedName("Dept")
    private String dept;
    @SerializedName("Title")
    private String title;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Mobile")
    private String mobile;
    /** 处理状态（接受、拒绝等） */
    @SerializedName("Status")
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDept() {
        return dept;
    }

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }
}
