/*
 * Server time split into three text fields: date, time and weekday. None of them is parsed here,
 * so each must be parsed before any date arithmetic.
 */
package com.galnovex.cysatec.bean;

import java.io.Serializable;

/**
 * 服务器时间：日期、时间和星期。
 */
public class SysTimeEntity implements Serializable {

    private String date;
    private String time;
    private String week;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
