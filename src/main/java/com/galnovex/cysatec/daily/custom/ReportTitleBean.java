/*
 * Maps a report detail's title control from JSON through Gson's SerializedName keys (CreatedTime,
 * ModifiedTime, OwnerID). The submitter is a nested object whose ID, Name and Avatar keys fill
 * OwnerIDBean. Both classes expose getters only, so the values come from deserialization.
 */
package com.galnovex.cysatec.daily.custom;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * 简报详情的标题控件：创建时间、修改时间和提交人。
 */
public class ReportTitleBean extends BaseObject {

    /**
     * The JSON key CreatedTime differs from the field name, so the annotation is what lets Gson
     * fill this field.
     */
    @SerializedName("CreatedTime")
    private String createTime;

    @SerializedName("ModifiedTime")
    private String modifyTime;

    @SerializedName("OwnerID")
    private OwnerIDBean ownerID;

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public OwnerIDBean getOwnerID() {
        return ownerID;
    }

    /** 提交人 */
    public static class OwnerIDBean extends BaseObject {
        @SerializedName("ID")
        private String ID;
        @SerializedName("Name")
        private String name;
        @SerializedName("Avatar")
        private String avatar;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
