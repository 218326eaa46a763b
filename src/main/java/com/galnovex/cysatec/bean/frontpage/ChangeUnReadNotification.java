package com.galnovex.cysatec.bean.frontpage;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Unread counts per category; the Java names equal the JSON keys.
 */
public class ChangeUnReadNotification extends BaseObject{
	/**
	 * 跟进记录数目
	 */
	@SerializedName("JiluCount")
	public int JiluCount;
	
	/**
	 * 客户信息改变
	 */
	@SerializedName("KehuCount")
	public int KehuCount;
	
	/**
	 * 其它
	 */
	@SerializedName("QitaCount")
	public int QitaCount;
	
	/**
	 * 简报信息数量
	 */
	@SerializedName("JianbaoCount")
	public int JianbaoCount;
	/**
	 * 线索的数量
	 */
	@SerializedName("ClueCount")
	public int ClueCount;
	
	
	 
}
