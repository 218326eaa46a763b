package com.galnovex.cysatec.bean.business.payment;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.mvvm.base.BaseObservableCustom;

/**
 * Holds the "stage" value; the key is lower case, unlike the "Stage" key in the payment models.
 */
public class PaymentStageModel extends BaseObservableCustom {
    @SerializedName("stage")
    public int stage;
}
