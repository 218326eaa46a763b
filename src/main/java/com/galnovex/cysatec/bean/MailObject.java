/*
 * One colleague entry, used for owners, participants and visibility lists. The fields are public
 * and map capitalized JSON keys through SerializedName. isCheck, section and nameStr carry no
 * annotation and hold list state such as selection and grouping.
 */
package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 通讯录中的一位同事（负责人、参与人、可见范围成员等）。
 */
public class MailObject extends BaseObject implements Serializable {
    @SerializedName("ID")
    public int id;
    @SerializedName("Name")
    public String name;
    @SerializedName("Avatar")
    public String avatar;
    @SerializedName("Dept")
    public String dept;
    @SerializedName("Title")
    public String title;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("Mobile")
    public String mobile;
    /** 是否为部门主管 */
    @SerializedName("IsMaster")
    public int IsMaster;

    /** 参与状态（任务参与人的接受情况） */
    @SerializedName("Status")
    public int status;

    /** 列表中是否被选中 */
    public boolean isCheck;
    /** 按拼音分组的首字母（A-Z 或 #） */
    public String section;
    /** 排序用的拼音 */
    public String nameStr;

    /**
     * The getters and setters work on the same public fields, so a direct field write is seen
     * through them as well.
     */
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * dept and mobile have setters here but no getters.
     */
    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsMaster() {
        return IsMaster;
    }

    /** 参与状态 */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
