/*
 * One custom option value, such as a customer type, level or industry entry. Two int flags mark an
 * option as removed or disabled, and a boolean holds the list tick state.
 */
package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

import java.io.Serializable;

/**
 * 自定义选项（客户类型、等级、行业、来源、地区等）中的一项：key 为选项编号，val 为显示文字。
 */
public class CustomObject extends BaseObject implements Serializable {
    /**
     * The option code that other records store; val is only the label.
     */
    private int key;
    /**
     * isDeleted and isStop have getters but no setters, so they are set only from parsed data.
     */
    private String val;
    /** 1 表示已删除 */
    private int isDeleted;
    /** 1 表示已停用 */
    private int isStop;
    /** 列表中是否勾选 */
    private boolean checked;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsStop() {
        return isStop;
    }

    /**
     * Tick state for the UI only, changed through setChecked.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
