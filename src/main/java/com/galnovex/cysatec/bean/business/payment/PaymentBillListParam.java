package com.galnovex.cysatec.bean.business.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Request item naming a bill by ID and VouchType with the amount to apply from it.
 */
public class PaymentBillListParam {
    @SerializedName("ID")
    public int id;

    @SerializedName("VouchType")
    public String vouchType;

    @SerializedName("PaymentAmount")
    public double paymentAmount;
}
