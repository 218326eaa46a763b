package com.galnovex.cysatec.daily.custom;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.Owner;
import com.galnovex.cysatec.bean.record.ToUser;

public class ReportCommentBean  extends BaseObject{
    //评论返回的content内容
    @SerializedName("iD") public int commentId;
    @SerializedName("content")public String content;
    @SerializedName("canDel")public int canDel;
    @SerializedName("time")public String time;
    @SerializedName("toUser") public ToUser toUser;
    @SerializedName("ownerID") public Owner owner;
}
