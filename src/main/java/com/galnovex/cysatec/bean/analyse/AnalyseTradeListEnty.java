package com.galnovex.cysatec.bean.analyse;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * 分析中阶段Bean
 *
 */
public class AnalyseTradeListEnty extends BaseObject {

    /**
     * The JSON keys are capitalised; the annotations map them onto the lower-case fields.
     */
    @SerializedName("WinRate")
    public String winRate;

    //实现适配器中的数据与title的映射，增加 stageLabel字段
    @SerializedName("StageLabel")
    public String stageLabel;

    @SerializedName("WFFlag")
    public int wfflag;

    @SerializedName("Percent")
    public String per;

    /**
     * The server key "Key" lands in stage, so callers treat this stage key as the stage id.
     */
    @SerializedName("Key")
    public int stage;
}
