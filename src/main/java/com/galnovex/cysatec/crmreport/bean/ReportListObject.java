package com.galnovex.cysatec.crmreport.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

public class ReportListObject extends BaseObject {
	@SerializedName("list")
	public List<ReportListBean> list;
	
	/**
	 * One row of the report list; JSON keys are capitalised, unlike CustomReportBean's outer
	 * fields.
	 */
	public class ReportListBean{
		@SerializedName("ID")
		public int id;
		@SerializedName("Name")
		public String name;
		@SerializedName("Type")
		public String type;
		@SerializedName("ClosingDate")
		public String closingDate;
		/**
		 * 0 means not yet reported in this period; the adapter treats any other value as reported.
		 */
		@SerializedName("HasReported")
		public int hasReported;
		@SerializedName("Scope")
		public int scope;
		@SerializedName("IsSys")
		public int isSys;
	}
}
