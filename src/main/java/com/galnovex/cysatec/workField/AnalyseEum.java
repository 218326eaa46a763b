package com.galnovex.cysatec.workField;

/**
 * Description: 工作区 - 整理分析类型
 */
public enum AnalyseEum {
	/**
	 * Each constant carries its display label, returned by toString.
	 */
	EARLY_CONTACT("初期沟通"),SALES_FOLLOW("销售跟进"),PLAN_OFFER("方案/报价"),BUSINESS_NEGOTITATION("商务谈判"),OFFER_WIN("赢单"),OFFER_FAIL("输单");
	public String name;
	public int index;
	private AnalyseEum(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		return name;
	}
	/**
	 * Mutates shared enum state: the new name is seen everywhere this constant is used.
	 */
	public void setName(String name){
		this.name=name;
	}
}
