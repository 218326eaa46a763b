package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * AccountID and OwnerID arrive as nested objects here, unlike ContactDetailInfo, where they are
 * plain ints.
 */
public class ContactDetail extends BaseObject implements Serializable {
    @SerializedName("ID")
    public int id;
    @SerializedName("Name")
    public String name;
    @SerializedName("Title")
    public String title;
    @SerializedName("AccountID")
    public Account account;
    /**
     * Gender is an int; in ContactDetailInfo, 1 means male and 2 means female.
     */
    @SerializedName("Gender")
    public int gender;
    @SerializedName("Dept")
    public String dept;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("Mobile")
    public String mobile;
    @SerializedName("Email")
    public String email;
    @SerializedName("QQ")
    public String qq;
    @SerializedName("Wechat")
    public String weChat;
    @SerializedName("OwnerID")
    public MailObject owner;
    @SerializedName("RelUsers")
    public List<MailObject> relUsers;
    @SerializedName("Description")
    public String description;
    /**
     * Both role and relation use 1 for A, 2 for B and 3 for C, as set out in ContactDetailInfo.
     */
    @SerializedName("Role")
    public int role;// 重要程度
    @SerializedName("Relation")
    public int relation;// 关联程度
    @SerializedName("BirthDate")
    public String birthDate;
    @SerializedName("Interest")
    public String interest;
    @SerializedName("Address")
    public String address;
    @SerializedName("ImgPath")
    public String imgPath;
    @SerializedName("ThumbPath")
    public String thumbPath;
}
