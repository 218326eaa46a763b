package com.galnovex.cysatec.bean.business;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * 阶段模板下面的数组
 */

public class Items extends BaseObject {


    /**
     * StageLabel : W需求沟通
     * WinRate : 30
     * key : 202
     * WFFlag : 0
     */

    @SerializedName("StageLabel")
    private String stageLabel;

    @SerializedName("WinRate")
    private String winRate;

    @SerializedName("key")
    private int key;

    @SerializedName("WFFlag")
    private int wFFlag;


}
