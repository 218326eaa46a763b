package com.galnovex.cysatec.bean.daily;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

public class ReportStaticsPersonObject extends BaseObject{

    private String date;
    private StatisticsNumBean statisticsNum;
    private int needSubmit;

    private UsersBean users;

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

    public UsersBean getUsers() {
        return users;
    }

    public void setUsers(UsersBean users) {
        this.users = users;
    }

    /**
     * getUsers and setUsers in ReportStaticsObject use this type. Changing its fields changes both
     * classes.
     */
    public static class UsersBean {
        private List<ReportPersonObject> require;
        private List<ReportPersonObject> onTime;
        private List<ReportPersonObject> delayed;
        private List<ReportPersonObject> notSubmit;


        public List<ReportPersonObject> getRequire() {
            return require;
        }

        public void setRequire(List<ReportPersonObject> require) {
            this.require = require;
        }

        public List<ReportPersonObject> getOnTime() {
            return onTime;
        }

        public void setOnTime(List<ReportPersonObject> onTime) {
            this.onTime = onTime;
        }

        public List<ReportPersonObject> getDelayed() {
            return delayed;
        }

        public void setDelayed(List<ReportPersonObject> delayed) {
            this.delayed = delayed;
        }

        public List<ReportPersonObject> getNotSubmit() {
            return notSubmit;
        }

        public void setNotSubmit(List<ReportPersonObject> notSubmit) {
            this.notSubmit = notSubmit;
        }
    }
}
