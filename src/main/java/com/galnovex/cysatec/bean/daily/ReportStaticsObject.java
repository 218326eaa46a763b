package com.galnovex.cysatec.bean.daily;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Gson fills these by field name, so the capitalised IsMaster reads the JSON key "IsMaster".
 * Renaming the field would leave it at 0.
 */
public class ReportStaticsObject extends BaseObject {

        /**
         * This refers to the top-level StatisticsNumBean, not the nested type in
         * ReportCalendarListBean.
         */
        private StatisticsNumBean statisticsNum;
        //是否需要提交  0=否  1=是
        private int needSubmit;
        private int IsMaster;
    private List<String> date;
    /**
     * Each element has its own date and its own statistics.
     */
    private List<ReportCalendarListBean> list;//不带组件Id 不携带名字的日历列表

    /**
     * This field has the type ReportStaticsPersonObject.UsersBean, not the UsersBean nested below.
     * Values of the nested type cannot be passed to setUsers.
     */
    private ReportStaticsPersonObject.UsersBean users;

    public int getNeedSubmit() {
        return needSubmit;
    }

    public void setNeedSubmit(int needSubmit) {
        this.needSubmit = needSubmit;
    }

    public int getIsMaster() {
        return IsMaster;
    }

    public void setIsMaster(int isMaster) {
        IsMaster = isMaster;
    }

    public StatisticsNumBean getStatisticsNum() {
        return statisticsNum;
    }

    public void setStatisticsNum(StatisticsNumBean statisticsNum) {
        this.statisticsNum = statisticsNum;
    }

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    public List<ReportCalendarListBean> getList() {
        return list;
    }

    public void setList(List<ReportCalendarListBean> list) {
        this.list = list;
    }

    public ReportStaticsPersonObject.UsersBean getUsers() {
        return users;
    }

    public void setUsers(ReportStaticsPersonObject.UsersBean users) {
        this.users = users;
    }

    /**
     * Each list holds the people in one state. A list is null when its key is absent from the
     * JSON.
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
