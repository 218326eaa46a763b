package com.galnovex.cysatec.daily.custom;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * 日报中各个属性的值的主体部分
 *
 */
public class ReportDataTableBean extends BaseObject {
	/**
	 * Counters are int and default to 0 when the JSON leaves them out.
	 */
	private int AccountInc;
	private int AccountVisit;
	private int OpportunityInc;// 新增
	private int OpportunityProcess;// 进展中
	private int OpportunityWin;// 获胜
	private int OpportunityLose;
	private int ContactRe;
	private int ContactInc;// 新增
	private int RecordNum;
	private int TrendsNum;
	private int TrackNum;// 跟进次数
	/**
	 * Amounts and the owner are kept as text, not numbers, so their formatting stays as received.
	 */
	private String AmountRtn, AmountDeal, OwnerID, SumType;
	private int TaskToBeDone, TaskInc, TaskDone;// 任务统计
	/**
	 * Optional; null when the data carries no HashDelayKey object.
	 */
	private HashDelayKeyBean HashDelayKey;
	public String getSumType() {
		return SumType;
	}

	public void setSumType(String sumType) {
		SumType = sumType;
	}

	public int getAccountInc() {
		return AccountInc;
	}

	public void setAccountInc(int accountInc) {
		AccountInc = accountInc;
	}

	public int getAccountVisit() {
		return AccountVisit;
	}

	public void setAccountVisit(int accountVisit) {
		AccountVisit = accountVisit;
	}

	public int getOpportunityInc() {
		return OpportunityInc;
	}

	public void setOpportunityInc(int opportunityInc) {
		OpportunityInc = opportunityInc;
	}

	public int getOpportunityProcess() {
		return OpportunityProcess;
	}

	public void setOpportunityProcess(int opportunityProcess) {
		OpportunityProcess = opportunityProcess;
	}

	public int getOpportunityWin() {
		return OpportunityWin;
	}

	public void setOpportunityWin(int opportunityWin) {
		OpportunityWin = opportunityWin;
	}

	public int getOpportunityLose() {
		return OpportunityLose;
	}

	public void setOpportunityLose(int opportunityLose) {
		OpportunityLose = opportunityLose;
	}

	public int getContactRe() {
		return ContactRe;
	}

	public void setContactRe(int contactRe) {
		ContactRe = contactRe;
	}

	public int getContactInc() {
		return ContactInc;
	}

	public void setContactInc(int contactInc) {
		ContactInc = contactInc;
	}

	

	public int getRecordNum() {
		return RecordNum;
	}

	public void setRecordNum(int recordNum) {
		RecordNum = recordNum;
	}

	public int getTrendsNum() {
		return TrendsNum;
	}

	public void setTrendsNum(int trendsNum) {
		TrendsNum = trendsNum;
	}

	public int getTrackNum() {
		return TrackNum;
	}

	public void setTrackNum(int trackNum) {
		TrackNum = trackNum;
	}

	public String getAmountRtn() {
		return AmountRtn;
	}

	public void setAmountRtn(String amountRtn) {
		AmountRtn = amountRtn;
	}

	public String getAmountDeal() {
		return AmountDeal;
	}

	public void setAmountDeal(String amountDeal) {
		AmountDeal = amountDeal;
	}

	public String getOwnerID() {
		return OwnerID;
	}

	public void setOwnerID(String ownerID) {
		OwnerID = ownerID;
	}

	public int getTaskToBeDone() {
		return TaskToBeDone;
	}

	public void setTaskToBeDone(int taskToBeDone) {
		TaskToBeDone = taskToBeDone;
	}

	public int getTaskInc() {
		return TaskInc;
	}

	public void setTaskInc(int taskInc) {
		TaskInc = taskInc;
	}

	public int getTaskDone() {
		return TaskDone;
	}

	public void setTaskDone(int taskDone) {
		TaskDone = taskDone;
	}

	public HashDelayKeyBean getHashDelayKey() {
		return HashDelayKey;
	}

	public void setHashDelayKey(HashDelayKeyBean hashDelayKey) {
		HashDelayKey = hashDelayKey;
	}



	/**
	 * Holds one String per counter of the outer bean under the same names; it has no entries for
	 * SumType or the task counts.
	 */
	public static class HashDelayKeyBean {
		private String AccountInc;
		private String AccountVisit;
		private String OpportunityInc;
		private String OpportunityProcess;
		private String OpportunityWin;
		private String OpportunityLose;
		private String ContactRe;
		private String ContactInc;
		private String RecordNum;
		private String TrendsNum;
		private String TrackNum;
		private String AmountRtn;
		private String AmountDeal;
		private String OwnerID;

		public String getAccountInc() {
			return AccountInc;
		}

		public void setAccountInc(String accountInc) {
			AccountInc = accountInc;
		}

		public String getAccountVisit() {
			return AccountVisit;
		}

		public void setAccountVisit(String accountVisit) {
			AccountVisit = accountVisit;
		}

		public String getOpportunityInc() {
			return OpportunityInc;
		}

		public void setOpportunityInc(String opportunityInc) {
			OpportunityInc = opportunityInc;
		}

		public String getOpportunityProcess() {
			return OpportunityProcess;
		}

		public void setOpportunityProcess(String opportunityProcess) {
			OpportunityProcess = opportunityProcess;
		}

		public String getOpportunityWin() {
			return OpportunityWin;
		}

		public void setOpportunityWin(String opportunityWin) {
			OpportunityWin = opportunityWin;
		}

		public String getOpportunityLose() {
			return OpportunityLose;
		}

		public void setOpportunityLose(String opportunityLose) {
			OpportunityLose = opportunityLose;
		}

		public String getContactRe() {
			return ContactRe;
		}

		public void setContactRe(String contactRe) {
			ContactRe = contactRe;
		}

		public String getContactInc() {
			return ContactInc;
		}

		public void setContactInc(String contactInc) {
			ContactInc = contactInc;
		}



		public String getRecordNum() {
			return RecordNum;
		}

		public void setRecordNum(String recordNum) {
			RecordNum = recordNum;
		}

		public String getTrendsNum() {
			return TrendsNum;
		}

		public void setTrendsNum(String trendsNum) {
			TrendsNum = trendsNum;
		}

		public String getTrackNum() {
			return TrackNum;
		}

		public void setTrackNum(String trackNum) {
			TrackNum = trackNum;
		}

		public String getAmountRtn() {
			return AmountRtn;
		}

		public void setAmountRtn(String amountRtn) {
			AmountRtn = amountRtn;
		}

		public String getAmountDeal() {
			return AmountDeal;
		}

		public void setAmountDeal(String amountDeal) {
			AmountDeal = amountDeal;
		}

		public String getOwnerID() {
			return OwnerID;
		}

		public void setOwnerID(String ownerID) {
			OwnerID = ownerID;
		}
	}
}
