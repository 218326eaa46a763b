package com.galnovex.cysatec.bean.dynamic;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * One item inside a feed entry; coordinates and address are kept as the raw server strings.
 */
public class DynamicDetail extends BaseObject {
	
	@SerializedName("ID")
	public int id;
	
	@SerializedName("ObjType")
	public int objType;
	
	@SerializedName("Content")
	public String content;
	
	@SerializedName("Name")
	public String name;
	
	/**
	 * Latitude and longitude arrive as strings, so parse before any numeric use.
	 */
	@SerializedName("Lat")
	public String lat;
	
	@SerializedName("Lng")
	public String lng;

	@SerializedName("Address")
	public String address;
}
