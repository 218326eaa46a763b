package com.galnovex.cysatec.bean.frontpage;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Unread counts plus the timestamp they belong to.
 */
public class UnReadNotification extends BaseObject{
	/**
	 * 时间戳
	 */
	public int timestamp;
	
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
	 * Not annotated; Gson fills it only from a key named exactly indext.
	 */
	public int indext;
	 
}
