package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.Account;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.business.CurrentStageTemplate;
import com.galnovex.cysatec.bean.record.Owner;

/**
 * Desc: 当前客户共有多少业务
 */
public class CustomerBusinessObject extends BaseObject {
    @SerializedName("ID")
    public int id;//记录id
    @SerializedName("Name")
    public String name;//记录名称
    @SerializedName("Stage")
    public int stage;//记录类型
    /**
     * The key is AccountID, but it holds a nested Account object, so the server must send an
     * object here and not a bare id.
     */
    @SerializedName("AccountID")
    public Account account;//客户
    /**
     * In the same way, OwnerID is read into an Owner object.
     */
    @SerializedName("OwnerID")
    public Owner owner;//负责人
    /**
     * Dates are kept as the raw server strings and are not parsed.
     */
    @SerializedName("CreatedTime")
    public String creatTime;//创建时间
    @SerializedName("EndDate")
    public String endDate;//结束时间

    /**
     * These Display fields hold preformatted text for showing on screen, not numbers to calculate
     * with.
     */
    @SerializedName("AmountDisplay")
    public String amountDisplay;//当前金额
    @SerializedName("AmountPlanDisplay")
    public String amountPlanDisplay;//目标金额
    @SerializedName("StageLabel")
    public String stageLabel;//记录阶段

    @SerializedName("CurrentStageTemplate")
    public CurrentStageTemplate currentStageTemplate;//流程阶段

    /**
     * Both flags are ints, and their meaning comes from the server.
     */
    @SerializedName("RefreshFlag")
    public int refreshFlag;//流转标志
    @SerializedName("WFFlag")
    public int wfflag;//流转工作标志
}
