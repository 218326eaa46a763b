/*
 * One customer contact for list display. The Gson-mapped fields take their capitalized JSON keys
 * through SerializedName. The three list fields at the end have no annotation, so Gson maps them
 * by their own names.
 */
package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 客户联系人列表中的一项。
 */
public class ContactObject extends BaseObject implements Serializable {
    @SerializedName("ID")
    public int id;
    @SerializedName("Name")
    public String name;
    @SerializedName("NameBy")
    public String nameBy;
    @SerializedName("Title")
    public String title;
    /**
     * Despite its name, this is a nested Account object, not a number.
     */
    @SerializedName("AccountID")
    public Account accountId;
    @SerializedName("Dept")
    public String dept;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("Mobile")
    public String mobile;
    /**
     * ImgPath and ThumbPath give the full-size and thumbnail images separately.
     */
    @SerializedName("ImgPath")
    public String imgPath;
    @SerializedName("ThumbPath")
    public String thumbPath;

    /** 列表中是否被选中 */
    public boolean isCheck;
    /** 按拼音分组的首字母（A-Z 或 #） */
    public String section;
    /** 排序用的拼音 */
    public String nameStr;

    /**
     * The fields are public, so these accessors are optional; both routes change the same value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
