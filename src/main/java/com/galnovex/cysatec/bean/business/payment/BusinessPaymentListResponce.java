package com.galnovex.cysatec.bean.business.payment;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

import java.util.List;

/**
 * Gson response for a payment list page; "list" maps to modelList, and a missing key leaves it
 * null.
 */
public class BusinessPaymentListResponce extends BaseModel {
    @SerializedName("list")
    public List<PaymentModel> modelList;

    @SerializedName("timestamp")
    public int timeStamp;

    @SerializedName("count")
    public int count;

    @SerializedName("amountDisplay")
    public String amountDisplay;

    @SerializedName("paymentAmountDisplay")
    public String paymentAmountDisplay;
}
