package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * Front summary request with a type and a nested HomeRequstType.
 */
public class FrontSummaryParam extends BaseParam {

	@SerializedName("type")
	public int type;

	@SerializedName("sub")
    public HomeRequstType sub;
}
