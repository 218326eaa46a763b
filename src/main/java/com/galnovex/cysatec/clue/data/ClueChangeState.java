package com.galnovex.cysatec.clue.data;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Gson fills clueStatus from the "clueStatus" key; the Java field name does not matter for
 * parsing.
 */
public class ClueChangeState extends BaseObject {
	@SerializedName("clueStatus")
	public int clueStatus;
	
}
