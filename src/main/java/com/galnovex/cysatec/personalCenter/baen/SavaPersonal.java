package com.galnovex.cysatec.personalCenter.baen;

import com.google.gson.annotations.SerializedName;

/**
 * Fields sent when the profile is saved.
 */
public class SavaPersonal {
	
	/**
	 * Sent as a string, unlike the int read in PersonelGetBean.
	 */
	@SerializedName("Gender")
	public String Gender;

	@SerializedName("Name")
	public String Name;

	@SerializedName("Signature")
	public String Signature;

}
