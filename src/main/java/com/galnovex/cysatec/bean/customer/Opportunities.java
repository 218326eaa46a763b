package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.business.CurrentStageTemplate;

public class Opportunities extends BaseObject {

    /**
     * WFFlag has no annotation, so Gson matches the key WFFlag as written.
     */
    public int WFFlag;
    @SerializedName("ID")
    public int id;
    @SerializedName("Name")
    public String name;
    @SerializedName("Stage")
    public int stage;
    @SerializedName("AmountDisplay")
    public String amountDisplay;
    @SerializedName("AmountPlanDisplay")
    public String amountPlanDisplay;

    /**
     * Getters and setters sit above the fields they use; their order does not change how Gson maps
     * the fields.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getAmountPlanDisplay() {
        return amountPlanDisplay;
    }

    public void setAmountPlanDisplay(String amountPlanDisplay) {
        this.amountPlanDisplay = amountPlanDisplay;
    }

    public String getAmountDisplay() {
        return amountDisplay;
    }

    public void setAmountDisplay(String amountDisplay) {
        this.amountDisplay = amountDisplay;
    }

    public int getWFFlag() {
        return WFFlag;
    }

    public void setWFFlag(int WFFlag) {
        this.WFFlag = WFFlag;
    }

    public int getRefreshFlag() {
        return refreshFlag;
    }

    public void setRefreshFlag(int refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    public String getStageLabel() {
        return stageLabel;
    }

    public void setStageLabel(String stageLabel) {
        this.stageLabel = stageLabel;
    }

    public CurrentStageTemplate getCurrentStageTemplate() {
        return currentStageTemplate;
    }

    public void setCurrentStageTemplate(CurrentStageTemplate currentStageTemplate) {
        this.currentStageTemplate = currentStageTemplate;
    }

    /**
     * These annotated fields are declared after their accessors, so they belong with the mapping
     * here even though they appear at the end of the class.
     */
    @SerializedName("RefreshFlag")
    public int refreshFlag;
    @SerializedName("StageLabel")
    public String stageLabel;
    @SerializedName("CurrentStageTemplate")
    public CurrentStageTemplate currentStageTemplate;
}
