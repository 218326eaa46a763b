package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Same shape as DateObject, used by track entries.
 */
public class DateTrackObiect extends BaseObject {
	
	@SerializedName("Time")
	public String time;
	
	@SerializedName("Date")
	public String date;
	
	@SerializedName("Week")
	public String week;
	
	@SerializedName("DetailTime")
	public String detailTime;
}
