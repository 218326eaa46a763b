package com.galnovex.cysatec.chat.entity;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

@SuppressWarnings("serial")
public class NewPubNoticeBean extends BaseObject{
	
	/**
	 * The JSON keys content and extend map to these fields.
	 */
	@SerializedName("content")
	public String content;
	
	@SerializedName("extend")
	public String extend;
}
