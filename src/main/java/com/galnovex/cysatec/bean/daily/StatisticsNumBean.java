package com.galnovex.cysatec.bean.daily;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * The counts are ints and read 0 when their keys are absent, so a missing value cannot be told
 * apart from a real zero.
 */
public class StatisticsNumBean extends BaseObject{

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
