/*
 * One call coupon, read through getters only.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 一张通话券：名称、有效期、时长单位、总时长与已用时长（数字文本）、状态（1 过期、2 无效，其余有效）。
 */
public class TalkCoupon implements Serializable {

    private String type;
    private String end_time;
    private String unit;
    /**
     * Both times are numeric text, so they must be parsed before they can be compared or
     * subtracted.
     */
    private String total_time;
    private String used_time;
    /**
     * Only 1 and 2 mark a coupon as unusable; every other value, including 0, counts as valid.
     */
    private int status;

    public String getType() {
        return type;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getUnit() {
        return unit;
    }

    public String getTotalTime() {
        return total_time;
    }

    public String getUsedTime() {
        return used_time;
    }

    public int getStatus() {
        return status;
    }
}
