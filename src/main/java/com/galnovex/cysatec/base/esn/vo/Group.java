/*
 * Read-only bean for one group, filled from the group JSON.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 一个群组的基本信息（由群组 JSON 填入）：id、名称、头像与简介。
 */
public class Group implements Serializable {

    private String gid;
    /**
     * Snake_case field names match the JSON keys directly, because no SerializedName annotation
     * renames them.
     */
    private String group_name;
    private String group_logo;
    private String description;

    public String getGid() {
        return gid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public String getDescription() {
        return description;
    }
}
