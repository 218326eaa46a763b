package com.galnovex.cysatec.workField.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 日常轨迹
 */
public class DaliyTrackBean {
	
	/**
	 * Count and timestamp are kept as the server's strings.
	 */
	@SerializedName("count")
	public String count;
	
	@SerializedName("timestamp")
	public String timestamp;
	
	@SerializedName("list")
	public List<TrackBean> trackModelList;
	
}
