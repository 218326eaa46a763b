package com.galnovex.cysatec.bean.analyse;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * 分析中业务机会列表Bean
 *
 */
public class AnalyseBusinessListEnty extends BaseObject {
    private List<AnalyseListEntity> list;

    public void setList(List<AnalyseListEntity> list) {
        this.list = list;
    }

    public List<AnalyseListEntity> getList() {
        return list;
    }

    /**
     * One business opportunity row in the analysis list; public fields are read both directly and
     * through the accessors below.
     */
    public static class AnalyseListEntity {

        /**
         * 流程类型，0：标准流程，1:扭转
         */
        public static final int ENTITY_WFFLAG = 0;

        /**
         * 数据刷新状态
         */
        public static final int ENTITY_REFRESHFLAG = 0;

        /**
         * 业务机会的状态 2:停滞; 3:已作废。
         */
        public static final int ENTITY_STATUS_STAGNATION = 2;
        /**
         * Compared against status; 0 means normal, so any other value outside 2 and 3 reaches
         * callers unchanged.
         */
        public static final int ENTITY_STATUS_TO_VOID = 3;

        /**
         * 业务关联的客户ID & Name
         */
        public AccountIDEntity AccountID;

        /**
         * 预计金额 格式化后
         */
        public String AmountPlanDisplay;

        /**
         * 业务阶段
         */
        public int Stage;

        /**
         * 业务机会ID
         */
        public int ID;

        /**
         * 业务机会名称
         */
        public String Name;

        /**
         * 业务状态0，正常，2（停滞），3（已作废）
         */
        @SerializedName("Status")
        public int status;

        public String StageLabel;    //阶段名称
        public String AmountDisplay;//合同金额
        public int RefreshFlag; //刷新状态
        /**
         * No accessor exists for WFFlag, StageLabel, AmountDisplay or RefreshFlag; they are read
         * as public fields.
         */
        public int WFFlag;
        //业务机会ID，客户ID, 客户名称
        public static class AccountIDEntity {
            private int ID;//客户ID
            private String Name;//客户名称

            public void setID(int ID) {
                this.ID = ID;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getID() {
                return ID;
            }

            public String getName() {
                return Name;
            }
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setAccountID(AccountIDEntity AccountID) {
            this.AccountID = AccountID;
        }

        public void setAmountPlanDisplay(String AmountPlanDisplay) {
            this.AmountPlanDisplay = AmountPlanDisplay;
        }

        public void setStage(int Stage) {
            this.Stage = Stage;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public AccountIDEntity getAccountID() {
            return AccountID;
        }

        public String getAmountPlanDisplay() {
            return AmountPlanDisplay;
        }

        public int getStage() {
            return Stage;
        }

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}
