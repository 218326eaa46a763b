package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Request that carries only the customer ID.
 */
public class CustomerRelativeContactParam extends BaseParam {

    @SerializedName("ID")
    public int id;
}
