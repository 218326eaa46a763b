package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Server time split into separate strings; date and week form the group key for grouped lists.
 */
public class DateObject extends BaseObject {
	
	@SerializedName("Time")
	public String time;
	
	@SerializedName("Date")
	public String date;
	
	@SerializedName("Week")
	public String week;
	
	@SerializedName("DetailTime")
	public String detailTime;
}
