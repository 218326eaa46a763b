package com.galnovex.cysatec.base.esn.vo;

/**
 * Holds the has_name flag exactly as an int.
 */
public class HasCompanyName {
    private int has_name;

    public int getHas_name() {
        return has_name;
    }

    public void setHas_name(int has_name) {
        this.has_name = has_name;
    }
}
