package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Comment target user.
 */
public class ToUser extends BaseObject {

	@SerializedName("ID")
	public int toUserId;

	@SerializedName("Name")
	public String name;
	
	@SerializedName("Avatar")
	public String avatar;
	
	@SerializedName("Dept")
	public String dept;
	
	@SerializedName("Title")
	public String title;
}
