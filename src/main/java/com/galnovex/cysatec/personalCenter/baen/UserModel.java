package com.galnovex.cysatec.personalCenter.baen;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * User profile used inside PersonelDetailModel.
 */
public class UserModel extends BaseObject{
	@SerializedName("Name")
	public String Name;

	@SerializedName("Gender")
	public int Gender;

	@SerializedName("Title")
	public String Title;

	@SerializedName("Phone")
	public String Phone;

	@SerializedName("Dept")
	public String Dept;

	@SerializedName("Mobile")
	public String Mobile;

	@SerializedName("ID")
	public int id;

	@SerializedName("Avatar")
	public String Avatar;
	
	@SerializedName("Signature")
	public String Signature;
	
	/**
	 * Nested medal object. It is null when the data has no "Honor".
	 */
	@SerializedName("Honor")
	public Honors Honor;

}
