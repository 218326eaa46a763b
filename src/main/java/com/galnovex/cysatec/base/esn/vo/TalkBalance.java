/*
 * One entry in the call-time ledger, read through getters only.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 通话时长的一笔收支：名称、时间（秒）、类型（1 收入、2 支出，其余无效）与分钟数。
 */
public class TalkBalance implements Serializable {

    private String type_name;
    /**
     * Seconds, so it must be multiplied by 1000 before it can be used as a Java millisecond
     * timestamp.
     */
    private long time;
    /**
     * Only 1 and 2 have a meaning.
     */
    private int type;
    private int minute;

    public String getTypeName() {
        return type_name;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getMinute() {
        return minute;
    }
}
