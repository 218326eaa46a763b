/*
 * One shared person, read by Gson from capitalized JSON keys into seven String fields. There are
 * only getters, so after parsing the values cannot be changed through this class. Any key missing
 * from the JSON leaves its field null.
 */
package com.galnovex.cysatec.bean.schedule;

import com.galnovex.cysatec.bean.BaseObject;
import com.google.gson.annotations.SerializedName;

/**
 * 日程的共享人。
 */
public class RefShare extends BaseObject {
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
}
