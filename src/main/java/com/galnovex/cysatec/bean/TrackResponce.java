package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.workField.model.TrackBean;

import java.util.List;

/**
 * Page of track records; count and timestamp arrive as strings.
 */
public class TrackResponce extends BaseObject{
	
	//记录的总数目
	@SerializedName("count")
	public String count;
	//记录的时间戳
	@SerializedName("timestamp")
	public String timestamp;
	//轨迹记录列表
	@SerializedName("list")
	public List<TrackBean> trackModelList;

}
