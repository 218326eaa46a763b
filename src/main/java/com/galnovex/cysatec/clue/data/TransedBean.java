package com.galnovex.cysatec.clue.data;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Holds the "transed" array of strings returned after a clue conversion.
 */
public class TransedBean extends BaseObject{
	@SerializedName("transed")
	public String[] transed;
	
}
