package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.daily.HashDelayKey;

/**
 * Every count and amount arrives as a string and must be parsed before any maths; some keys differ
 * from the field names, for example "AmountRtn" is read into payment and "AmountDeal" into amount.
 */
public class DataSummary extends BaseModel {
    @SerializedName("ID")
    public int id;
    @SerializedName("Date")
    public String date;
    /** 回款金额 **/
    @SerializedName("AmountRtn")
    public String payment;
    @SerializedName("HashDelayKey")
    public HashDelayKey hashDelayKey;

    @SerializedName("DeptName")
    public String deptName;
    @SerializedName("RecordNum")
    public String recordNum;
    @SerializedName("CreateTime")
    public String createTime;
    /** 任务新增 */
    @SerializedName("TaskInc")
    public String taskInc;
    @SerializedName("OpportunityWin")
    public String opportunityWin;
    @SerializedName("OpportunityInc")
    public String opportunityInc;
    @SerializedName("OpportunityProcess")
    public String opportunityProcess;
    /** 增量交易 */
    @SerializedName("AmountDeal")
    public String amount;
    @SerializedName("OpportunityLose")
    public String opportunityLose;
    @SerializedName("TaskDone")
    public String taskDone;
    @SerializedName("AccountInc")
    public String accountInc;
    @SerializedName("TrendsNum")
    public String trendsNum;

    /** 跟踪客户新增 **/
    @SerializedName("TrackNum")
    public String trackNum;
    @SerializedName("TaskToBeDone")
    public String taskToBeDone;
    @SerializedName("ContactInc")
    public String contactInc;
    /** 联系人活跃 */
    @SerializedName("ContactRe")
    public String contactRe;
    /** 客户活跃 */
    @SerializedName("AccountVisit")
    public String accountVisit;

}
