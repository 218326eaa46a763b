package com.galnovex.cysatec.crmreport.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Gson mapping of the custom report detail; "obj" holds a single report and "list" holds several,
 * as returned by the history request.
 */
public class CustomReportBean extends BaseObject {
	@SerializedName("obj")
	public ReportDetailBean obj;
	@SerializedName("list")
	public List<ReportDetailBean> list;
	
	public class ReportDetailBean{
		@SerializedName("name")
		public String name;
		@SerializedName("dept")
		public String dept;
		@SerializedName("ID")
		public int id;
		@SerializedName("reportItems")
		public List<ReportItems> reportItems;
	}
	/**
	 * One field of a report; value is kept as a string whatever attr says.
	 */
	public class ReportItems{
		@SerializedName("ID")
		public int id;
		@SerializedName("Name")
		public String name;
		@SerializedName("Attr")
		public String attr;
		@SerializedName("Value")
		public String value;
	}

}
