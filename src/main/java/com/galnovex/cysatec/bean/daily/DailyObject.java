package com.galnovex.cysatec.bean.daily;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.bean.record.Like;
import com.galnovex.cysatec.bean.record.Owner;
import com.galnovex.cysatec.bean.task.TaskObject;

import java.util.List;

public class DailyObject extends BaseObject {

	@SerializedName("ID")
	public int id;

	@SerializedName("Date")
	public String date;

	@SerializedName("CreateTime")
	public String createTime;

	@SerializedName("ModifyTime")
	public String modifyTime;

	/**
	 * 【录】客户
	 */
	@SerializedName("AccountInc")
	public int accountInc;

	@SerializedName("AccountVisit")
	public int accountVisit;
	/**
	 * 【录】联系人
	 */
	@SerializedName("ContactInc")
	public int contactInc;

	@SerializedName("ContactRe")
	public int contactRe;

	/**
	 * 【录】商务机会
	 */
	@SerializedName("OpportunityInc")
	public int opportunityInc;

	@SerializedName("OpportunityProcess")
	public int opportunityProcess;

	@SerializedName("OpportunityLose")
	public int opportunityLose;

	@SerializedName("OpportunityWin")
	public int opportunityWin;

	/**
	 * 【录】任务
	 */
	@SerializedName("TaskInc")
	public int taskInc;
	@SerializedName("TaskToBeDone")
	public int taskToBeDone;
	@SerializedName("TaskDone")
	public int taskDone;

	@SerializedName("TrendsNum")
	public int trendsNum;
	@SerializedName("TrackNum")
	public int trackNum;
	@SerializedName("ScopeUser")
	public List<ViewUser> viewUserList;

	/**
	 * 【录】回款
	 */
	@SerializedName("AmountDeal")
	public String amount;

	@SerializedName("AmountRtn")
	public String payment;
	/**
	 * 【录】代办
	 */
	@SerializedName("currentTask")
	public List<TaskObject> currentTask;

	@SerializedName("scheduleTask")
	public List<TaskObject> scheduleTask;
	/**
	 * 【录】其他
	 */
	@SerializedName("WorkPlan")
	public String workPlan;

	@SerializedName("Intro")
	public String intro;

	@SerializedName("RecordNum")

	public int recordNum;

	@SerializedName("Comment")
	public List<Comment> commentList;

	@SerializedName("Like")
	public List<Like> likeList;

	// 数据签名参数

	@SerializedName("HashDelayKey")
	public HashDelayKey hashDelayKey;

	@SerializedName("OwnerID")
	public Owner ownerID;

	@SerializedName("CanEdit")
	public int canEdit;

	@SerializedName("SumType")
	public String sumType;

	@SerializedName("CanTask")
	public int canTask;

	// 0不可删除，1可删除自己，2可删除任意
	@SerializedName("DeleteScope")
	public int deleteScope;

	@SerializedName("HasMaster")
	public int hasMaster;
	@SerializedName("Leads")
	public List<ViewUser> leads;

	@SerializedName("CanDel")
	public int canDel;

}
