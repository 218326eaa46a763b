package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Author details; the JSON key is OwnerID but holds an object.
 */
public class Owner extends BaseObject {
	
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
	
	@SerializedName("Phone")
	public String phone;
	
	@SerializedName("Mobile")
	public String mobile;
}
