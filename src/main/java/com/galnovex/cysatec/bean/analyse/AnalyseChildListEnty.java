package com.galnovex.cysatec.bean.analyse;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Totals plus the per-stage rows; with no serialized-name annotations, the field names must match
 * the JSON keys.
 */
public class AnalyseChildListEnty extends BaseObject {
    /**
     * Kept as a string, as with the per-row amounts, so any formatting from the server is
     * preserved.
     */
    private String totalAmount;
    private List<AnalyseChildEntity> list;
    private int totalCount;

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setList(List<AnalyseChildEntity> list) {
        this.list = list;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<AnalyseChildEntity> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 单阶段对象
     */
    public static class AnalyseChildEntity {
        private String amount;//合同金额
        private int count;//分析的商机个数
        private String per;//百分比
        private int status;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPer(String per) {
            this.per = per;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public int getCount() {
            return count;
        }

        public String getPer() {
            return per;
        }

        public int getStatus() {
            return status;
        }
    }
}
