package com.galnovex.cysatec.bean.business;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * 阶段模板模型
 */

public class CurrentStageTemplate extends BaseObject {


    /**
     * The "ID" key is mapped to id; itemsList stays null if "items" is absent.
     */
    @SerializedName("ID")
    private int id;

    @SerializedName("items")
    private List<StageObject> itemsList;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<StageObject> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<StageObject> itemsList) {
        this.itemsList = itemsList;
    }
}
