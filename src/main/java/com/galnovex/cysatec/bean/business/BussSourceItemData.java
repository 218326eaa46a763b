/*
 * One entry in the business-source and payment-method pickers: an id, an icon, a name and a
 * selection flag.
 */
package com.galnovex.cysatec.bean.business;

import java.io.Serializable;

/**
 * 商机来源、回款方式列表中的一项：编号、图标和名称；selection 表示该项是否为当前选中项。
 */
public class BussSourceItemData implements Serializable {

    public String id;
    /**
     * The icon, held as an int resource id.
     */
    public int resId;
    public String name;
    /**
     * Neither constructor sets this flag, so every new item starts unselected.
     */
    public boolean selection;

    /**
     * Leaves every field at its default, including a resId of 0 and a null id.
     */
    public BussSourceItemData() {
    }

    public BussSourceItemData(String id, int resId, String name) {
        this.id = id;
        this.resId = resId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
