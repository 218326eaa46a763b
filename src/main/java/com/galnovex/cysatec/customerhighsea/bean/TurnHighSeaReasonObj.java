/*
 * A Gson-mapped reason with an id and its text, plus a selected flag for the picker UI. selected
 * has no annotation, so Gson matches it by field name, and it starts false.
 */
package com.galnovex.cysatec.customerhighsea.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * 一条转入公海的原因（ID 和文字）；selected 记选择界面里的勾选。
 */
public class TurnHighSeaReasonObj extends BaseObject {
    @SerializedName("id")
    private int id;
    @SerializedName("reason")
    private String reason;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
