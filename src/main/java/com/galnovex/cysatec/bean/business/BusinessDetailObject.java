package com.galnovex.cysatec.bean.business;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.MailObject;

import java.util.ArrayList;

/**
 * Detail response; obj and all its nested objects are pre-created so readers avoid null checks
 * when keys are missing.
 */
public class BusinessDetailObject extends BaseObject {

    //业务机会信息
    public BussBaseInfo obj;
    public ArrayList<Integer> privileges;

    {
        obj = new BussBaseInfo();
    }

    /**
     * Stage is a string here but an int in the analysis beans; convert before comparing them.
     */
    public class BussBaseInfo extends BaseObject {
        public String ID;
        public String Name;
        public String DiscoverDate;                                    //跟进日期
        public String ExpectedCloseDate;                               //预计成交日期
        /**
         * The JSON keys "Amount", "AmountDisplay", "EndDate" and "ModifiedTime" are mapped onto
         * the lower-case fields below.
         */
        @SerializedName("Amount")
        public String amount;
        @SerializedName("AmountDisplay")
        public String amountDisplay;
        /**
         * This is the raw amount; AmountPlanDisplay is the formatted text for display.
         */
        public String AmountPlan;                                      //此金额用于服务器端计算
        public String AmountPlanDisplay;
        public String Stage;//当前阶段值
        public StageTemplate CurrentStageTemplate;//当前阶段信息
        public StageTemplate NewestStageTemplate;//最新阶段信息
        public String IsImportant;                                     //收藏状态
        public Customer AccountID;
        public MailObject OwnerID;
        public ArrayList<MailObject> RelUsers;
        public int WFFlag;    //流程类型
        @SerializedName("EndDate")
        public String endDate;                //合同到期日
        @SerializedName("ModifiedTime")
        public String modifiedTime;//业务机会最新的更新时间
        public int Source;          // 业务来源
        /**
         * Coordinates are kept as strings and must be parsed before any use as numbers.
         */
        public String Lat;           //业务拜访签到使用的纬度
        public String Lng;           //业务拜访签到使用的经度
        public int Status;//业务状态0，正常，2（停滞），3（已作废

        {
            CurrentStageTemplate = new StageTemplate();
            NewestStageTemplate = new StageTemplate();
            AccountID = new Customer();
            OwnerID = new MailObject();
            RelUsers = new ArrayList<MailObject>();
        }

        public BussBaseInfo() {

        }
    }

    public class Customer extends BaseObject {
        public String Name;
        public String ID;
        public String ShortName;
        public String ThumbPath;
    }
}
