package com.galnovex.cysatec.personalCenter.baen;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Profile fields as returned by the service. The keys match the JSON names.
 */
public class PersonelGetBean extends BaseObject {

	@SerializedName("Name")
	public String Name;

	/**
	 * Gender is an int here, while SavaPersonal sends it as a string.
	 */
	@SerializedName("Gender")
	public int Gender;

	@SerializedName("Title")
	public String Title;

	@SerializedName("Superior")
	public String Superior;

	@SerializedName("Phone")
	public String Phone;

	@SerializedName("Dept")
	public String Dept;

	@SerializedName("Mobile")
	public String Mobile;

	@SerializedName("ID")
	public int id;

	@SerializedName("Company")
	public String Company;
	
	@SerializedName("Avatar")
	public String Avatar;
	
	@SerializedName("Signature")
	public String Signature;

}
