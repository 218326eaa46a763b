package com.galnovex.cysatec.bean.frontpage;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.dynamic.DynamicResponce;

/**
 * Front page response that also carries one page of feed entries under "records".
 */
public class FrontPageDynamicResponce extends FrontPageResponce {
	@SerializedName("records")
	public DynamicResponce dynamicList;
	
	/**
	 * Integer flag as sent by the server, not a boolean.
	 */
	@SerializedName("isMaster")
    public int isMaster;
}
