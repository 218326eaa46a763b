package com.galnovex.cysatec.bean.business;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * 各个阶段的model
 */

public class StageObject extends BaseObject {
    /**
     * StageLabel : W获得订单
     * WinRate : 100
     * Key : 205
     * WFFlag : 1
     */

    public static final int FLAG_COMMON = 0;
    public static final int FLAG_WIN = 1;
    public static final int FLAG_LOSE = 2;
    /**
     * These TYPE values are mutable statics rather than constants, so reassigning one changes the
     * meaning for every instance.
     */
    public static int TYPE_CURRENT = 1;
    public static int TYPE_SELECT = 2;
    public static int TYPE_UNSELECT = 3;
    public static int TYPE_FLAG_LOSE = 4;
    public static int TYPE_FLAG_WIN = 5;
    @SerializedName("StageLabel")
    public String stageLabel;
    @SerializedName("WinRate")
    public String winRate;
    @SerializedName("Key")
    public int key;
    @SerializedName("WFFlag")
    public int WFFlag;
    /**
     * Starts as TYPE_UNSELECT and is not taken from JSON; callers set it while laying out the
     * stages.
     */
    private int type = TYPE_UNSELECT;

    /**
     * isStart and isEnd mark the first and last stage positions and are not filled from JSON.
     */
    private boolean isStart;
    private boolean isEnd;

    public String getStageLabel() {
        return stageLabel;
    }

    public void setStageLabel(String stageLabel) {
        this.stageLabel = stageLabel;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public int getWFFlag() {
        return WFFlag;
    }

    public void setWFFlag(int WFFlag) {
        this.WFFlag = WFFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    /**
     * Exactly one of the three checks holds only when WFFlag is 0, 1 or 2; any other value fails
     * all three.
     */
    public boolean isWinFlag() {
        return getWFFlag() == FLAG_WIN;
    }

    public boolean isLoseFlag() {
        return getWFFlag() == FLAG_LOSE;
    }

    public boolean isCommonFlag() {
        return getWFFlag() == FLAG_COMMON;
    }
}
