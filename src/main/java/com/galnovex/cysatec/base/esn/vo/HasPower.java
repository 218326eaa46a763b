package com.galnovex.cysatec.base.esn.vo;

/**
 * Holds has_power as a string, with no conversion.
 */
public class HasPower {
    private String has_power;

    public String getHas_power() {
        return has_power;
    }

    public void setHas_power(String has_power) {
        this.has_power = has_power;
    }
}
