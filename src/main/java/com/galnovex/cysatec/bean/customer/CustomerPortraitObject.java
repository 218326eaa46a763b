package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Desc: 客户画像基本信息 数据source
 */
public class  CustomerPortraitObject extends BaseObject{

    @SerializedName("obj")
    public CustomerDetail customerObject;//客户详情基本信息
    @SerializedName("visitTimes")
    public String visitTimes;//30天内拜访次数
    @SerializedName("latestVisitDate")
    public String latestVisitDate;//最后一次拜访日期
    @SerializedName("latestAmount")
    public String latestAmount;//最近一年跟进客户的成交额
    @SerializedName("lostAmount")
    public String lostAmount;//已流失客户金额
    @SerializedName("totalAmountPlan")
    public String totalAmountPlan;//总的应收账款
    @SerializedName("totalAmount")
    public String totalAmount;//总的成交额
    /**
     * This has no annotation, so the JSON key must be paymentAmount exactly.
     */
    public String paymentAmount;
    @SerializedName("cycle")
    public List<Cycle> cycleList;//列表画像--转业务、转合同
    @SerializedName("opportunities")
    public List<Opportunities> oortunitiesList;//列表--未成交的商机
    /**
     * The permissions come as integer codes, and the list is null when they are absent.
     */
    @SerializedName("privileges")//权限
    public List<Integer> privileges;

}
