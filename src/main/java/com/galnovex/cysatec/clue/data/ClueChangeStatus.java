package com.galnovex.cysatec.clue.data;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Same wire shape as ClueChangeState, a single "clueStatus" integer.
 */
public class ClueChangeStatus extends BaseObject{
	@SerializedName("clueStatus")
	public int clueStatus; 
}
