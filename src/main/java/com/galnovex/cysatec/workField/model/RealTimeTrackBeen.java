/*
 * A read-only holder for the track rule: an open flag, a frequency and a list of time points,
 * exposed only through getters.
 */
package com.galnovex.cysatec.workField.model;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * 外勤实时轨迹规则（workOut_track_rule）：是否开启、采集频率（分钟）和当天的时间点（秒）。
 */
public class RealTimeTrackBeen extends BaseObject {

    private int isOpen;
    private int frequency;
    private List<Long> timePoint;

    public int getIsOpen() {
        return isOpen;
    }

    public int getFrequency() {
        return frequency;
    }

    public List<Long> getTimePoint() {
        return timePoint;
    }
}
