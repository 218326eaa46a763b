package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A row on the "me" page. isDivice "0" means no divider line is drawn.
 */
public class MeTypeModel extends BaseObject {
    @SerializedName("name")
    public String name;
    @SerializedName("isDivice")
    public String isDivice;// 是否有分割线,0表示没有分行线
    @SerializedName("imgName")
    public String imgName;
    /**
     * count has no SerializedName and is set by the 4-argument constructor; it is 0 otherwise.
     */
    private int count;

    public MeTypeModel(String name, String isDivice, String imgName) {
        this.name = name;
        this.isDivice = isDivice;
        this.imgName = imgName;
    }

    public MeTypeModel(String name, String isDivice, String imgName, int count) {
        this.name = name;
        this.isDivice = isDivice;
        this.imgName = imgName;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
