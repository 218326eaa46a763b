package com.galnovex.cysatec.bean.company;

import com.e.a.a.c_2;
import com.galnovex.cysatec.bean.BaseModel;

/**
 * 切换公司
 * 
 */
public class CompanySwitchResponce extends BaseModel {
	@c_2(a = "qzQcShow")
	public int qzQcShow;

	@c_2(a = "leftDay")
	public int leftDay;

	@c_2(a = "isadmin")
	public int isAdmin;

	@c_2(a = "leftDayAlter")
	public int leftDayAlter;

	@c_2(a = "qzname")
	public String qznName;

	@c_2(a = "desc")
	public String desc;

	@c_2(a = "error")
	public String error;

	@c_2(a = "error_description")
	public String errorDescription;

	@c_2(a = "error_code")
	public String errorode;
}
