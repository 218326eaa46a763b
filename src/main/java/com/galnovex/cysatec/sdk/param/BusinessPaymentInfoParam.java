package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Identifies one payment by its ID together with the opportunity it belongs to.
 */
public class BusinessPaymentInfoParam extends BaseParam {

	@SerializedName("ID")
    public String id;

	@SerializedName("opportunityID")
    public String opportUnityID;
}
