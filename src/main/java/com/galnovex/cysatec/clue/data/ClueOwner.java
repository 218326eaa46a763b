package com.galnovex.cysatec.clue.data;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.Owner;

/**
 * Same keys as ClueDetailObj minus Feedback, Department, AssignedTime, RequirementDescription and
 * the transed ids.
 */
public class ClueOwner extends BaseObject{
	@SerializedName("ID")
	public int id;
	@SerializedName("Name")
	public String name;
	@SerializedName("Status")
	public int status;
	@SerializedName("Company")
	public String company;
	@SerializedName("Source")
	public int source;
	@SerializedName("ImportSource")
	public int importSource;
	@SerializedName("ImportSourceDescription")
	public String importSourceDescription;
	@SerializedName("Phone")
	public String phone;
	@SerializedName("Mobile")
	public String mobile;
	@SerializedName("Email")
	public String email;
	@SerializedName("Wechat")
	public String wechat;
	@SerializedName("QQ")
	public String qq;
	@SerializedName("CreatedTime")
	public String createdTime;
	@SerializedName("CreatedByID")
	public Owner createdByID;
	@SerializedName("OwnerID")
	public Owner owner;
	@SerializedName("Description")
	public String description;
	@SerializedName("HaveTransed")
	public int haveTransed;
	
	
}
