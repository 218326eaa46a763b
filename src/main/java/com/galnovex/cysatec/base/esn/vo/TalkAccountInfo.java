/*
 * Read-only snapshot of a conference-call account, filled from JSON. The getters use camelCase
 * names over snake_case fields that match the JSON keys.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 电话会议账户：总时长、剩余时长、已用时长与时长单位，通话券张数及其单位。
 */
public class TalkAccountInfo implements Serializable {

    private int total_time;
    private int rest_time;
    private int used_time;
    /**
     * The one unit that applies to total_time, rest_time and used_time alike.
     */
    private String unit;
    private int cards;
    /**
     * A unit for the card count only, not for the time values.
     */
    private String card_unit;

    public int getTotalTime() {
        return total_time;
    }

    public int getRestTime() {
        return rest_time;
    }

    public int getUsedTime() {
        return used_time;
    }

    public String getUnit() {
        return unit;
    }

    public int getCards() {
        return cards;
    }

    public String getCardUnit() {
        return card_unit;
    }
}
