package com.galnovex.cysatec.bean.daily;

import com.galnovex.cysatec.bean.BaseObject;

public class ReportCalendarListBean extends BaseObject {

    private String date;
    private StatisticsNumBean statisticsNum;
    /**
     * This is an int flag. In ReportStaticsObject the same flag is documented as 0 = no, 1 = yes.
     */
    private int needSubmit;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public StatisticsNumBean getStatisticsNum() {
        return statisticsNum;
    }

    public void setStatisticsNum(StatisticsNumBean statisticsNum) {
        this.statisticsNum = statisticsNum;
    }

    public int getNeedSubmit() {
        return needSubmit;
    }

    public void setNeedSubmit(int needSubmit) {
        this.needSubmit = needSubmit;
    }

    /**
     * This nested type is separate from the top-level StatisticsNumBean in this package. It has
     * the same fields, but one type cannot be assigned to the other.
     */
    public static class StatisticsNumBean {

        private int requireNum;
        private int onTimeNum;
        private int delayedNum;
        private int notSubmitNum;

        public int getRequireNum() {
            return requireNum;
        }

        public void setRequireNum(int requireNum) {
            this.requireNum = requireNum;
        }

        public int getOnTimeNum() {
            return onTimeNum;
        }

        public void setOnTimeNum(int onTimeNum) {
            this.onTimeNum = onTimeNum;
        }

        public int getDelayedNum() {
            return delayedNum;
        }

        public void setDelayedNum(int delayedNum) {
            this.delayedNum = delayedNum;
        }

        public int getNotSubmitNum() {
            return notSubmitNum;
        }

        public void setNotSubmitNum(int notSubmitNum) {
            this.notSubmitNum = notSubmitNum;
        }
    }
}
