package com.galnovex.cysatec.bean.frontpage;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

/**
 * Opportunity summary for one time period; amounts and rates stay server-formatted strings.
 */
public class BusinessSummaryEntity extends BaseModel {
	
	@SerializedName("timeType")
	public int timeType;
	
	@SerializedName("target")
	public String target;
	
	@SerializedName("completeRate")
	public String completeRate;
	
	/**
	 * The JSON key is "paid" although the field is named won.
	 */
	@SerializedName("paid")
	public SummaryEntity won;

	
	/**
	 * Plan amount and count, both kept as strings.
	 */
	public static class SummaryEntity {
		@SerializedName("totalAmountPlan")
		public String totalAmountPlan;
		
		@SerializedName("totalCount")
		public String totalCount;
	}
}
