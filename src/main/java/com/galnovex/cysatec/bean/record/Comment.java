package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * One comment on a record.
 */
public class Comment extends BaseObject {
	@SerializedName("ID")
	public int commentId;
	
	@SerializedName("OwnerID")
	public Owner owner;
	
	@SerializedName("Time")
	public String time;
	
	@SerializedName("Content")
	public String content;
	
	@SerializedName("ToUser")
	public ToUser toUser;
	
	/**
	 * Integer flag, not a boolean.
	 */
	@SerializedName("CanDel")
	public int canDel;
}
