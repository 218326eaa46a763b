package com.galnovex.cysatec.bean.daily;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every value here is a String, even where the field with the same key in DailyObject is an int or
 * a list. The keys are matched exactly, so they must stay identical to DailyObject's.
 */
public class HashDelayKey implements Serializable {
	@SerializedName("RecordNum")
	public String recordNum;

	@SerializedName("TrendsNum")
	public String trendsNum;

	@SerializedName("TrackNum")
	public String trackNum;

	@SerializedName("AccountInc")
	public String accountInc;

	@SerializedName("AccountVisit")
	public String accountVisit;

	@SerializedName("ContactInc")
	public String contactInc;

	@SerializedName("ContactRe")
	public String contactRe;

	@SerializedName("OpportunityInc")
	public String opportunityInc;

	@SerializedName("OpportunityProcess")
	public String opportunityProcess;

	@SerializedName("OpportunityWin")
	public String opportunityWin;

	@SerializedName("OpportunityLose")
	public String opportunityLose;

	@SerializedName("TaskInc")
	public String taskInc;

	@SerializedName("TaskToBeDone")
	public String taskToBeDone;

	@SerializedName("TaskDone")
	public String taskDone;

	@SerializedName("AmountDeal")
	public String amountDeal;

	@SerializedName("AmountRtn")
	public String amountRtn;

}
