package com.galnovex.cysatec.bean;

import java.util.List;

public class AnalogBusinessInfo extends BaseObject {

    /**
     * The period that mList is grouped by.
     */
    public enum Type {
        MONTH, QUARTER, YEAR
    }

    public Type type;
    public List<String> mList;

}
