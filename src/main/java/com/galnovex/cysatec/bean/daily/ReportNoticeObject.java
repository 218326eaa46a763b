package com.galnovex.cysatec.bean.daily;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

public class ReportNoticeObject extends BaseObject {
	// 提醒组件ID
	@SerializedName("briefingID")
	public int briefingID;

	// 提醒组件名称
	@SerializedName("compoentName")
	public String compoentName;

	// 目标日期
	@SerializedName("date")
	public String date;
	//0=日，1=周,2=月,3=季
	@SerializedName("sumType")
	public String sumType;
}
