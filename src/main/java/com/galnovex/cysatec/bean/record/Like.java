package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * One user who liked a record.
 */
public class Like extends BaseObject {
	
	@SerializedName("ID")
	public int id;

	@SerializedName("Name")
	public String name;
	
	@SerializedName("Avatar")
	public String avatar;
	
	@SerializedName("Dept")
	public String dept;
	
	@SerializedName("Title")
	public String title;
	
	@SerializedName("Time")
	public String time;
}
