package com.galnovex.cysatec.bean;

import java.io.Serializable;

/**
 * Serializable so a user can be passed between screens; Rank is kept as a string.
 */
public class User  implements Serializable{
	
	private int Id;
	private String Name;
	private String Rank;
	private String TotalAmountPlan;
	
	private String PaymentAmount;//回款金额
	private String CompleteRate;//完成率
	private String PaymentAmountDisplay;//完成百分比
	
	/**
	 * Honor codes: 0 normal, 1 gold, 2 silver, 3 honour.
	 */
	private int Honor;//荣誉 0-普通,1-金牌,2-银牌,3-荣誉

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getRank() {
		return Rank;
	}

	public void setRank(String rank) {
		Rank = rank;
	}

	public String getTotalAmountPlan() {
		return TotalAmountPlan;
	}

	public void setTotalAmountPlan(String totalAmountPlan) {
		TotalAmountPlan = totalAmountPlan;
	}

	public int getHonor() {
		return Honor;
	}

	public void setHonor(int honor) {
		Honor = honor;
	}

	public String getPaymentAmountDisplay() {
		return PaymentAmountDisplay;
	}

	public void setPaymentAmountDisplay(String paymentAmountDisplay) {
		PaymentAmountDisplay = paymentAmountDisplay;
	}

	public String getCompleteRate() {
		return CompleteRate;
	}

	public void setCompleteRate(String completeRate) {
		CompleteRate = completeRate;
	}

	public String getPaymentAmount() {
		return PaymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		PaymentAmount = paymentAmount;
	}
}
