/*
 * Gson-mapped result of switching the active company: integer flags and day counts, a name and
 * description, and the error, error_description and error_code strings, each bound by
 * @SerializedName to its JSON key.
 */
package com.galnovex.cysatec.bean.company;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

/**
 * 切换公司
 * 
 */
public class CompanySwitchResponce extends BaseModel {
	@SerializedName("qzQcShow")
	public int qzQcShow;

	@SerializedName("leftDay")
	public int leftDay;

	@SerializedName("isadmin")
	public int isAdmin;

	@SerializedName("leftDayAlter")
	public int leftDayAlter;

	@SerializedName("qzname")
	public String qznName;

	@SerializedName("desc")
	public String desc;

	@SerializedName("error")
	public String error;

	@SerializedName("error_description")
	public String errorDescription;

	@SerializedName("error_code")
	public String errorode;
}
