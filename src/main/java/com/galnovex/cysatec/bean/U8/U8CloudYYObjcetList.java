/*
 * One group of cloud applications: a group name, its application list and a whole-group check
 * flag.
 */
package com.galnovex.cysatec.bean.U8;

import java.io.Serializable;
import java.util.List;

/**
 * U8云应用的一个分组：分组名、组内应用，以及组内应用是否全部选中（1 是，0 否）。
 */
public class U8CloudYYObjcetList implements Serializable {

    private String name;
    /**
     * An int flag, 1 or 0. Nothing here recomputes it from the list, so any code that changes a
     * child's isChecked must update this flag too.
     */
    private int isAllChecked;
    /**
     * Gson leaves this null when the key is missing, so check for null before iterating.
     */
    private List<U8CloudYYObject> u8CloudApplication;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsAllChecked() {
        return isAllChecked;
    }

    public void setIsAllChecked(int isAllChecked) {
        this.isAllChecked = isAllChecked;
    }

    public List<U8CloudYYObject> getU8CloudApplication() {
        return u8CloudApplication;
    }

    public void setU8CloudApplication(List<U8CloudYYObject> u8CloudApplication) {
        this.u8CloudApplication = u8CloudApplication;
    }
}
