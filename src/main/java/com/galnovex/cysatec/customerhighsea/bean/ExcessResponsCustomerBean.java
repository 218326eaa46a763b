package com.galnovex.cysatec.customerhighsea.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Gson response of the excess-customer list ("list"); a missing key leaves the list null.
 */
public class ExcessResponsCustomerBean extends BaseObject {
    @SerializedName("list")
    private List<ExcessResponsCustomerObj> excessResponsCustomerObjs;

    public List<ExcessResponsCustomerObj> getExcessResponsCustomerObjs() {
        return excessResponsCustomerObjs;
    }

    public void setExcessResponsCustomerObjs(List<ExcessResponsCustomerObj> excessResponsCustomerObjs) {
        this.excessResponsCustomerObjs = excessResponsCustomerObjs;
    }
}
