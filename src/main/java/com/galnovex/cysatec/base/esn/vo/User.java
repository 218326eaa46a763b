/*
 * Read-only contact card for a colleague, filled from JSON. The getters use camelCase names over
 * snake_case fields.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 一个同事（任务负责人、参与人等）的通讯录信息。
 */
public class User implements Serializable {

    /**
     * member_id and uid are two different identifiers; getMemberId and getuId return them
     * separately.
     */
    private int member_id;
    private int uid;
    private String name;
    private String avatar;
    /**
     * A numeric follow state.
     */
    private int follow_status;
    private String phone;
    private String sex;
    private String duty;
    private String email;
    private String desc;
    /**
     * Kept as text, not a boolean, so compare its value when checking admin rights.
     */
    private String is_admin;

    public int getMemberId() {
        return member_id;
    }

    /**
     * Returns uid, not member_id.
     */
    public int getuId() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFollowStatus() {
        return follow_status;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getDuty() {
        return duty;
    }

    public String getEmail() {
        return email;
    }

    public String getDesc() {
        return desc;
    }

    public String getIs_admin() {
        return is_admin;
    }
}
