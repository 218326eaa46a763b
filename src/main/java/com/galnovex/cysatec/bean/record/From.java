package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseModel;

/**
 * Source object of a record.
 */
public class From extends BaseModel {
	@SerializedName("Account")
	public String account;

	@SerializedName("Name")
	public String name;

	@SerializedName("ObjType")
	public int ObjType;
	
	/**
	 * Not annotated, so mapped only from keys Lat and Lng exactly.
	 */
	public String Lat;
	
	public String Lng;
	
	@SerializedName("ObjID")
	public int ObjID;

	@SerializedName("Label")
	public String label;
}
