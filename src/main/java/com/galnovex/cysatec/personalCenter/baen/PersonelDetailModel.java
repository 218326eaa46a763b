package com.galnovex.cysatec.personalCenter.baen;

import com.google.gson.annotations.SerializedName;

/**
 * Detail response. The user itself sits under "obj".
 */
public class PersonelDetailModel
{
	@SerializedName("noticeCount")
	public int noticeCount;

	@SerializedName("relation")
	public int relation;
	
	@SerializedName("wmpUrl")
	public String wmpUrl;
	
	/**
	 * Stays null if "obj" is missing.
	 */
	@SerializedName("obj")
	public UserModel userModel;

}
