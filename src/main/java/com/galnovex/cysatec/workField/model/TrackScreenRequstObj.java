/*
 * A mutable filter holder for the filtered track query, with plain getters and setters for a time
 * range and three int-array switch groups.
 */
package com.galnovex.cysatec.workField.model;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * 轨迹筛选条件：时间段，以及三组 0/1 开关（签到类型 {地址, 客户}、范围 {范围内, 范围外}、照片 {无照片, 有照片}）。
 */
public class TrackScreenRequstObj extends BaseObject {

    private String startTime;
    private String endTime;
    /**
     * The arrays are stored and returned by reference, so changing an array after setting it also
     * changes this filter.
     */
    private int[] signType;
    private int[] outsideType;
    private int[] imgType;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int[] getSignType() {
        return signType;
    }

    public void setSignType(int[] signType) {
        this.signType = signType;
    }

    public int[] getOutsideType() {
        return outsideType;
    }

    public void setOutsideType(int[] outsideType) {
        this.outsideType = outsideType;
    }

    public int[] getImgType() {
        return imgType;
    }

    public void setImgType(int[] imgType) {
        this.imgType = imgType;
    }
}
