package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * contactIDs is sent as a JSON array of numbers.
 */
public class BusinessRelativeContactParam extends BaseParam {

	@SerializedName("ID")
	public int id;

	@SerializedName("contactIDs")
	public List<Integer> contactIds;
}
