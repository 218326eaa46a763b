package com.galnovex.cysatec.bean.frontpage;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

/**
 * Unread count for one box; count arrives as a string.
 */
public class NoticeTypeList extends BaseModel{

	@SerializedName("box")
	public int box;   //(0=>简报信息,1=>客户信息改变,2=>跟进记录,3=>其它)
	@SerializedName("count")
	public String count;
}
