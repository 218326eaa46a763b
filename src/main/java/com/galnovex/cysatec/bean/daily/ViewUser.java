package com.galnovex.cysatec.bean.daily;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

public class ViewUser extends BaseObject {

	@SerializedName("ID")
	public int id;

	@SerializedName("Name")
	public String name;

	@SerializedName("Avatar")
	public String avatar;

	@SerializedName("Dept")
	public String dept;

	@SerializedName("Mobile")
	public String mobile;

	@SerializedName("Phone")
	public String phone;

	@Override
	public boolean equals(Object o) {
		// Two users are equal exactly when their ids match. Name, dept and contact fields are
		// ignored, so collections keep only one entry per id.
		if (o instanceof ViewUser) {
			ViewUser vu = (ViewUser) o;
			return (this.id == vu.id) ? true : false;
		} else {
			// Any object that is not a ViewUser falls back to BaseObject's equality.
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// This hash depends only on id, so users that are equal always produce the same hash.
		return String.valueOf(id).hashCode();
	}
}
