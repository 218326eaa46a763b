package com.galnovex.cysatec.bean.dynamic;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * One page of feed entries together with the server timestamp and count.
 */
public class DynamicResponce extends BaseObject {
	/**
	 * Returned by the server alongside the page; its use is not shown in this class.
	 */
	@SerializedName("timestamp")
	public int timestamp;
	
	@SerializedName("count")
	public int count;
	
	@SerializedName("list")
	public List<Dynamic> dynamics;
}
