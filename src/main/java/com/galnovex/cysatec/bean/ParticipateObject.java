package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Owner and related users are each a MailObject, which carries the avatar.
 */
public class ParticipateObject extends BaseObject {
    /** 负责人信息以及头像 **/
    @SerializedName("OwnerID")
    public MailObject owner;
    /** 相关人信息以及头像 **/
    @SerializedName("RelUsers")
    public List<MailObject> relUsersList;
}
