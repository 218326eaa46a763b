/*
 * A colleague's basic profile, used for customer discussion group members and similar lists. Each
 * private field maps a capitalized JSON key through SerializedName, and each has a plain getter
 * and setter.
 */
package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 一位同事的基本资料（客户讨论组成员等）。
 */
public class UserInfo implements Serializable {

    /**
     * The JSON key "ID" maps to id; renaming this field does not break parsing, but changing the
     * annotation does.
     */
    @SerializedName("ID")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Dept")
    private String dept;
    @SerializedName("Avatar")
    private String avatar;
    /**
     * Phone and Mobile are two separate numbers, either of which may be null.
     */
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Mobile")
    private String mobile;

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

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
