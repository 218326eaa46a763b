package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The body sent when creating or editing a contact.
 */
public class ContactDetailInfo {
    /** 姓名
     * <p>
     * <小王>
     * </p>
     */
    @SerializedName("Name")
    public String name;
    /** 职务
     * <p>
     * <手机端的职位>
     * </p>
     */
    @SerializedName("Title")
    public String title;
    /** 客户ID
     * <p>
     * <通过名称带出的客户id 新建的客户Id传null>
     * </p>
     */
    @SerializedName("AccountID")
    public Integer accountId;
    /** 性别
     * <p>
     * <1：男；2：女>
     * </p>
     */
    @SerializedName("Gender")
    public int gender;
    /** 部门
     * <p>
     * <技术部门>
     * </p>
     */
    @SerializedName("Dept")
    public String dept;
    /** 电话
     * <p>
     * <010-00000>
     * </p>
     */
    @SerializedName("Phone")
    public String phone;
    /** 手机
     * <p>
     * <186xxxxxxx>
     * </p>
     */
    @SerializedName("Mobile")
    public String mobile;
    /** email
     * <p>
     * <xxx@163.com>
     * </p>
     */
    @SerializedName("Email")
    public String email;
    /** QQ
     * <p>
     * <xxx>
     * </p>
     */
    @SerializedName("QQ")
    public String qq;
    /** 微信
     * <p>
     * <xxx>
     * </p>
     */
    @SerializedName("Wechat")
    public String weChat;
    /** 负责人ID
     * <p>
     * <负责人ID 如果是我的客户传null 创建人即为负责人>
     * </p>
     */
    @SerializedName("OwnerID")
    public int ownerId;
    /** 共享人ID组（ID之间用|分隔）
     * <p>
     * <共享人ID组（ID之间用|分隔）>
     * </p>
     */
    @SerializedName("RelUsers")
    public List<Integer> relUsersList = new ArrayList<Integer>();
    /** 重要程度 37376评级 1：A；2：B；3：C；
     * <p>
     * <>
     * </p>
     */
    @SerializedName("Role")
    public int role;// 重要程度
    /** 关联程度 34304粘度 1：A；2：B；3：C；
     * <p>
     * <>
     * </p>
     */
    @SerializedName("Relation")
    public int relation;// 关联程度
    /** 生日
     * <p>
     * <2015-1-2>
     * </p>
     */
    @SerializedName("BirthDate")
    public String birthDate;
    /** 爱好
     * <p>
     * <xxxxx>
     * </p>
     */
    @SerializedName("Interest")
    public String interest;
    /** 地址
     * <p>
     * <xxx街道xxx>
     * </p>
     */
    @SerializedName("Address")
    public String address;

    /** 线索ID
     * <p>
     * <>
     * </p>
     */
    @SerializedName("LeadID")
    public String leadID;

    /** ID
     * <p>
     * <编辑客户时需要传递>
     * </p>
     */
    @SerializedName("ID")
    public Integer id;
}
