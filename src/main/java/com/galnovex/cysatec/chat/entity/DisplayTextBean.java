package com.galnovex.cysatec.chat.entity;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.NoticeModel;

@SuppressWarnings("serial")
public class DisplayTextBean extends BaseObject{
	
	/**
	 * No SerializedName, so Gson maps it by the field name "noticeModel".
	 */
	public NoticeModel noticeModel ; 
	
	/**
	 * JSON keys esndata and displayText map to these fields.
	 */
	@SerializedName("esndata")
    public String esndata;
	@SerializedName("displayText")
	public String displayText;
}
