package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Payload for a new record; implements Serializable directly instead of a base bean.
 */
public class RecordAdd implements Serializable {
	@SerializedName("Type")
	public int type;   // 动态类型
	
	@SerializedName("IsVisit")
	public boolean isVisit;   //是否是外出
	
	@SerializedName("Content")
	public String content;  // 动态内容
	
	@SerializedName("Lat")    // 纬度
	public String lat;
	
	@SerializedName("Lng")    // 经度
	public String lng;
	
	@SerializedName("Address")  //地址位置
	public String address;
	
	/**
	 * Recording length is sent as a string.
	 */
	@SerializedName("Length")  // 录音文件的长度
	public String length;
}
