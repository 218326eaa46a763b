package com.galnovex.cysatec.bean.frontpage;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

/**
 * Account count for one cycle, parsed by Gson.
 */
public class AccountSummaryEntity extends BaseModel{

	@SerializedName("cycleType")
	public int cycleType;
	
	@SerializedName("count")
	public int count;
}
