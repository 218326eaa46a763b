/*
 * One cloud application entry: name, icon, address and two int flags, each with a getter and a
 * setter. Other code reads and writes the flags to mark the item as new or checked.
 */
package com.galnovex.cysatec.bean.U8;

import java.io.Serializable;

/**
 * U8云的一个应用：名称、图标、地址；isNew、isChecked 为 1 表示新应用、已选中。
 */
public class U8CloudYYObject implements Serializable {

    private String name;
    private String icon;
    private String url;
    /**
     * Both flags are ints, where 1 means set and 0 means not set; test with == 1, not with boolean
     * logic.
     */
    private int isNew;
    private int isChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
