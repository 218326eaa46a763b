package com.galnovex.cysatec.bean.business;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.Owner;

import java.util.ArrayList;

/**
 * Paged business list; totalCount is a string while count is an int.
 */
public class BusinessObject extends BaseObject {

    public String totalAmount;

    public int count;

    public String timestamp;

    public String totalCount;

    public ArrayList<BussItemData> list;

    {
        list = new ArrayList<BusinessObject.BussItemData>();
    }

    /**
     * An inner, non-static class, so each row is tied to an enclosing BusinessObject instance.
     */
    public class BussItemData extends BaseObject {
        /**
         * 流程类型，0：标准流程，1:扭转
         */
        public static final int ENTITY_WFFLAG = 0;

        /**
         * 刷新状态
         */
        public static final int ENTITY_REFRESHFLAG = 0;

        /**
         * 业务机会的状态 2:停滞; 3:已作废。
         */
        public static final int ENTITY_STATUS_STAGNATION = 2;
        /**
         * Compared against status; 0 means normal and -1 means unknown.
         */
        public static final int ENTITY_STATUS_TO_VOID = 3;

        public String ID;                        //业务机会ID
        public Customer AccountID;               //客户信息
        public String Name;                      //业务机会名
        /**
         * The stage key kept as a string.
         */
        public String Stage;          //业务阶段

        /**
         * Nullable; nothing pre-creates it, unlike AccountID.
         */
        @SerializedName("CurrentStageTemplate")
        public CurrentStageTemplate currentStageTemplate;//当前阶段信息

        /**
         * Starts at -1 so a missing Source can be told apart from a real 0.
         */
        public int Source = -1;                     //业务机会来源
        public String AmountPlanDisplay;         //预计金额(使用此)
        public String AmountDisplay;
        public String PaymentAmountDisplay;
        public String StageLabel;                //当前阶段所对应的阶段名称
        public int RefreshFlag;                  //更新标志
        public int WFFlag;                       //流程类型
        /**
         * 业务机会状态：0:正常; 2:停滞; 3:已作废; -1:未知；
         */
        @SerializedName("Status")
        public int status ;
        /**
         * 创建时间
         */
        @SerializedName("CreatedTime")
        public String creatTime;
        /**
         * 结束时间
         */
        @SerializedName("EndDate")
        public String endDate ;
        /**
         * 责任人
         */
        @SerializedName("OwnerID")
        public Owner owner ;

        {
            AccountID = new Customer();
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public Customer getAccountID() {
            return AccountID;
        }

        public void setAccountID(Customer accountID) {
            AccountID = accountID;
        }

        public String getStage() {
            return Stage;
        }

        public void setStage(String stage) {
            Stage = stage;
        }

        public int getSource() {
            return Source;
        }

        public void setSource(int source) {
            Source = source;
        }

        public String getAmountPlanDisplay() {
            return AmountPlanDisplay;
        }

        public void setAmountPlanDisplay(String amountPlanDisplay) {
            AmountPlanDisplay = amountPlanDisplay;
        }

        public String getAmountDisplay() {
            return AmountDisplay;
        }

        public void setAmountDisplay(String amountDisplay) {
            AmountDisplay = amountDisplay;
        }

        public String getPaymentAmountDisplay() {
            return PaymentAmountDisplay;
        }

        public void setPaymentAmountDisplay(String paymentAmountDisplay) {
            PaymentAmountDisplay = paymentAmountDisplay;
        }

        public String getStageLabel() {
            return StageLabel;
        }

        public void setStageLabel(String stageLabel) {
            StageLabel = stageLabel;
        }

        public int getRefreshFlag() {
            return RefreshFlag;
        }

        public void setRefreshFlag(int refreshFlag) {
            RefreshFlag = refreshFlag;
        }

        public int getWFFlag() {
            return WFFlag;
        }

        public void setWFFlag(int WFFlag) {
            this.WFFlag = WFFlag;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public void setCreatTime(String creatTime) {
            this.creatTime = creatTime;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Owner getOwner() {
            return owner;
        }

        public void setOwner(Owner owner) {
            this.owner = owner;
        }

        public CurrentStageTemplate getCurrentStageTemplate() {
            return currentStageTemplate;
        }

        public void setCurrentStageTemplate(CurrentStageTemplate currentStageTemplate) {
            this.currentStageTemplate = currentStageTemplate;
        }
    }

    /**
     * Minimal customer reference used inside a list row.
     */
    public class Customer extends BaseObject {
        public String ID;
        public String Name;
    }
}
