package com.galnovex.cysatec.bean.business;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Request body for creating or editing a business opportunity; the payload is nested under data.
 */
public class BusinessCreateObjectReq extends BaseObject {
    public bussCreateData data;

    {
        data = new bussCreateData();
    }

    /**
     * This is an inner, not a static, class, so an instance needs an enclosing request.
     */
    public class bussCreateData {
        public String Name;//业务机会名称
        /**
         * AccountID is a JSON string of the form {"ID":..,"Name":..}, not a nested object.
         */
        public String AccountID;//客户，格式 {"ID":..,"Name":..}
        public String OwnerID;//负责人
        public List<Integer> RelUsers;//参与人
        public String ExpectedCloseDate;//预计成交日期ExpectedCloseDate=2016-05-10
        @SerializedName("Amount")
        public String amount;//合同金额Amount=40000
        @SerializedName("AmountDisplay")
        public String amountDisplay;//合同金额AmountDisplay=40000,请按选择金额单位传入对应数值。
        @SerializedName("EndDate")
        public String endDate;//合同到期日选填EndDate= 2016-08-02表示至今
        public String AmountPlan;//预计金额 AmountPlan= 40000
        /**
         * Stage, WFFlag and StageTemplateID are boxed Integers, so they can stay null.
         */
        public Integer Stage;//当前阶段
        public Integer WFFlag;//是否扭转
        public Integer StageTemplateID;//阶段模板
        public String ID;//修改业务机会时，此字段必填，否则不填,
        public String IsImportant;//标星点亮标志,选填非修改业务非修改必填,默认 其它值
        public String Source;//来源，选填非修改业务非修改必填,默认
        public String DiscoverDate;//创建日期，选填非修改业务非修改必填,默认当前日期
    }
}
