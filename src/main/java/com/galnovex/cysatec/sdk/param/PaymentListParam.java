package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Paged payment list for one opportunity.
 */
public class PaymentListParam extends BaseParam {

	@SerializedName("rowsPerPage")
    public int rowsPerPage;

	@SerializedName("page")
    public int page;

	@SerializedName("timestamp")
    public int timeStamp;

	@SerializedName("opportunityID")
    public String opportUnityID;
}
