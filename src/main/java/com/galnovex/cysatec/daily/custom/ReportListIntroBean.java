/*
 * Holds the label/content pair shown by a report list's intro control; the class has getters only
 * and no setters.
 */
package com.galnovex.cysatec.daily.custom;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * 简报列表里"列表简介"控件的值：标签（key）和内容（value）。
 */
public class ReportListIntroBean extends BaseObject {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
