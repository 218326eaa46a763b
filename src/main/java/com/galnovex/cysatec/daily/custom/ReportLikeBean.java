package com.galnovex.cysatec.daily.custom;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * 点赞 评论 发布列表数据
 */
public class ReportLikeBean extends BaseObject {
    /**
     * Field names must match the server JSON keys exactly, or Gson leaves these at their defaults.
     */
    @SerializedName("id")
    public int id; // 点赞ID

    @SerializedName("avatar")
    public String avatar; // 头像地址

    @SerializedName("name")
    public String name; // 姓名

    @SerializedName("dept")
    public String dept; // 部门

    @SerializedName("title")
    public String title; // 职务

    @SerializedName("createTime")
    public String createTime; // 添加时间

    @SerializedName("time")
    public String time;  // 时间字符串
}
