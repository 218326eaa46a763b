package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Request that carries only the opportunity ID.
 */
public class BusinessPaymentStageParam extends BaseParam {

	@SerializedName("opportunityID")
    public String opportUnityID;
}
