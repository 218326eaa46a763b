/*
 * Has getters only, so its fields can be filled only through reflection, for example by a JSON
 * parser; Serializable lets it travel in Intent extras.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 扫码加入团队时服务器返回的邀请信息：团队 id、群组 id、群组名、邀请人 id。
 */
public class AcceptData implements Serializable {

    private String qzid;
    private String gid;
    private String gName;
    private String memberid;

    public String getQzid() {
        return qzid;
    }

    public String getGid() {
        return gid;
    }

    public String getgName() {
        return gName;
    }

    public String getMemberid() {
        return memberid;
    }
}
