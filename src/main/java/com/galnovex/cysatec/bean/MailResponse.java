package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The version string lets a cached contact list be compared with the server's copy.
 */
public class MailResponse extends BaseObject {
    public Data data;

    public class Data {
        public List<MailObject> list;
        // 部门id；
        @SerializedName("deptID")
        public int deptID;
        /**
         * 联系人数据版本（MD5）
         */
        @SerializedName("version")
        public String version;
    }

}
