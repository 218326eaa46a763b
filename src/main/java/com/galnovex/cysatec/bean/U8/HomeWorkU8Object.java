package com.galnovex.cysatec.bean.U8;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Gson bean for the U8 app payload; the JSON key "U8AppData" maps onto listData, so renaming the
 * field alone does not change the wire name.
 */
public class HomeWorkU8Object extends BaseObject {

    @SerializedName("U8AppData")
    private List<U8CloudYYObjcetList> listData;

    /**
     * Kept as an int flag exactly as the server sends it, not a boolean.
     */
    @SerializedName("isU8Connected")
    private int isU8Connected;

    public List<U8CloudYYObjcetList> getListData() {
        return listData;
    }

    public void setListData(List<U8CloudYYObjcetList> listData) {
        this.listData = listData;
    }

    public int getIsU8Connected() {
        return isU8Connected;
    }

    public void setIsU8Connected(int isU8Connected) {
        this.isU8Connected = isU8Connected;
    }
}
