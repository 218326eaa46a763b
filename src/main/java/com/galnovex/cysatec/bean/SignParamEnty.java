package com.galnovex.cysatec.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 签到参数
 */

public class SignParamEnty extends BaseObject{
	/**
	 * Request body for a sign-in; the annotations fix the server key names.
	 */
	@SerializedName("Content")
	public String content;
	@SerializedName("AddrName")
	public String addrName;
	@SerializedName("Address")
	public String address;
	@SerializedName("Lng")
	public String lng;
	@SerializedName("Lat")
	public String lat;
	//如果不是改版后的签的各个签到点，添加此字段，默认：""
	@SerializedName("AddrType")
	public String addrType = "";
	/**
	 * The id field is sent under the AccountID key, as a string.
	 */
	@SerializedName("AccountID")
	public String id;
	@SerializedName("DeviceId")
	public String deviceId;
	@SerializedName("DeviceModel")
	public String deviceModel;
	@SerializedName("DeviceName")
	public String deviceName;
	/**
	 * Images are sent as a list of strings; null leaves the key out.
	 */
	@SerializedName("Image")
	public ArrayList<String> image;
	@SerializedName("IsFar")
	public String isFar;
	@SerializedName("Far")
	public String far;
	/**
	 * Type is an int code, unlike the string fields around it.
	 */
	@SerializedName("Type")
	public int type;

}
