package com.galnovex.cysatec.bean.business.payment;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

import java.util.List;

/**
 * Wraps the JSON "list" of payment bills; modelList stays null when the key is absent.
 */
public class BusinessPaymentModel extends BaseModel {
    @SerializedName("list")
    public List<PaymentListModel> modelList;
}
