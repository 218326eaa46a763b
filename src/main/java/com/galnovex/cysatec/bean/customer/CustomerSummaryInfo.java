package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.bean.record.RecordsResponse;

import java.util.List;
import java.util.Map;

/**
 * 客户详情摘要信息
 */
public class CustomerSummaryInfo extends BaseObject {


    @SerializedName("dynamicDisplayArea")
    public List<DynamicDisplayAreaEntity> dynamicDisplayArea;
    @SerializedName("obj")
    public CustomerDetail customerDetail;
    @SerializedName("privileges")
    public List<Integer> privileges;

    @SerializedName("isConcern")
    public int isConcern;

    @SerializedName("status")
    public int status;// 0 未超过一天，1 超过一天
    @SerializedName("opportunityStage")
    public int opportunityStage;// 商机阶段、0：无商机、1：跟进中、2：赢单、3：输单、4：中止、5：放弃。
    @SerializedName("opportunityID")
    public int opportunityId;// 商机ID
    @SerializedName("opportunityCount")
    public int opportunityCount;// 商机数
    public String paymentAmount;
    @SerializedName("totalAmount")
    public String totalAmount;
    @SerializedName("totalAmountPlan")
    public String totalAmountPlan;

    @SerializedName("records")
    public RecordsResponse.Data records;

    public Map<String, List<RecordObject>> customerMap;


    public static class DynamicDisplayAreaEntity {

        /**
         * The keys Value and Title are capitalised, unlike the other keys in this class.
         */
        @SerializedName("Value")
        public String value;
        @SerializedName("Title")
        public String title;
    }
}
