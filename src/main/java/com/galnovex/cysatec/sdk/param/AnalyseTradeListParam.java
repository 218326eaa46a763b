package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

/**
 * tempId is written under the key "templateID", which matches AnalyseParam.
 */
public class AnalyseTradeListParam extends BaseParam {

	@SerializedName("templateID")
	public int tempId;

	@SerializedName("timeType")
	public int timeType;

	@SerializedName("user")
	public int user;

	/**
	 * status is a String, so it is omitted when null under Gson's default settings.
	 */
	@SerializedName("status")
	public String status;

	@SerializedName("sub")
	public AnalyseSubParam sub;

	@SerializedName("stage")
	public int stage;
}
