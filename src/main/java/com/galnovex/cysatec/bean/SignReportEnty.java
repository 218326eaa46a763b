package com.galnovex.cysatec.bean;

import java.util.List;

/**
 * 签到报表
 */

public class SignReportEnty extends BaseObject{
    /**
     * 是否为主管
     */
    private int isMaster;
    /**
     * 展示的统计结果
     */
    private List<String> summary;
    /**
     * 设置的报表地址
     */
    private String URL;

    /**
     * Accessors for the report flag, summary lines and report address.
     */
    public void setIsMaster(int isMaster){
        this.isMaster = isMaster;
    }

    public void setURL(String URL){
        this.URL = URL;
    }

    public void setSummary(List<String> summary){
        this.summary = summary;
    }

    public int getIsMaster(){
        return isMaster;
    }

    /**
     * May be null when no report address is set.
     */
    public String getURL(){
        return URL;
    }

    public List<String> getSummary(){
        return summary;
    }
}
