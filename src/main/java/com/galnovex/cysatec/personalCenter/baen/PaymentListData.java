package com.galnovex.cysatec.personalCenter.baen;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的收款单列表bean
 */
public class PaymentListData {

    /**
     * Counts and timestamp are ints, so larger values in the data will not fit.
     */
    @SerializedName("opportunityCount")
    public int opportunityCount;

    @SerializedName("paymentCount")
    public int paymentCount;

    @SerializedName("timestamp")
    public int timestamp;

    /*
     * 收款对象
     */
    @SerializedName("list")
    public List<PaymentObj> paymentObj;

}
