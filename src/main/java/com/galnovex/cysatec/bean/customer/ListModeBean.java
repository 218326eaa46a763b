package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.Expose;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * 客户列表模式 的模式
 */

public class ListModeBean extends BaseObject implements Cloneable {

    /**
     * Label : 列表
     * Key : 1
     * Checked : 1
     */

    private String Label;
    private String Key;
    /**
     * Defaults to "1", so a new entry or one whose JSON lacks Checked counts as checked.
     */
    private String Checked = "1";

    @Expose
    private boolean isNeedChecked;

    public boolean isNeedChecked() {
        return isNeedChecked;
    }

    public void setNeedChecked(boolean needChecked) {
        isNeedChecked = needChecked;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getChecked() {
        return Checked;
    }

    public void setChecked(String Checked) {
        this.Checked = Checked;
    }


    @Override
    public String toString() {
        return "ListModeBean{" +
                "Label='" + Label + '\'' +
                ", Key='" + Key + '\'' +
                ", Checked='" + Checked + '\'' +
                ", isNeedChecked=" + isNeedChecked +
                '}';
    }

    @Override
    public Object clone() {
        ListModeBean listModeBean = null;
        try {
            listModeBean = (ListModeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return listModeBean;
    }

    /**
     * Only the exact string "1" counts as checked; null, "0", " 1" or any other value returns
     * false.
     */
    public boolean isChecked() {

        return "1".equals(Checked);
    }
}
