package com.galnovex.cysatec.customerhighsea.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Gson response holding the reasons list. A missing "list" key leaves the list null.
 */
public class TurnHighSeaReasonBean extends BaseObject {

    @SerializedName("list")
    private List<TurnHighSeaReasonObj> list;

    public List<TurnHighSeaReasonObj> getList() {
        return list;
    }

    public void setList(List<TurnHighSeaReasonObj> list) {
        this.list = list;
    }

}
