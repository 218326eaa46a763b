/*
 * Holds one checked flag as a serializable object; the no-argument constructor leaves it false.
 */
package com.galnovex.cysatec.filter.commandBean;

import java.io.Serializable;

/**
 * 勾选类筛选项（如“我关注的”“重点客户”）的选中状态。
 */
public class FilterCheckOptionObject implements Serializable {
    private boolean checked;

    public FilterCheckOptionObject() {
    }

    public FilterCheckOptionObject(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
