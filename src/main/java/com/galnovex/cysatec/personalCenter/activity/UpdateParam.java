package com.galnovex.cysatec.personalCenter.activity;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * JSON fields are read and written under the names given in SerializedName, not the Java field
 * names.
 */
public class UpdateParam {
	@SerializedName("mHost")
	public String host;
	@SerializedName("mLocation")
	public String location;
	@SerializedName("mMapParams")
	public Map<String, String> params;
	
}
