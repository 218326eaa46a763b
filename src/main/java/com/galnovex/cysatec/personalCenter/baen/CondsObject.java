package com.galnovex.cysatec.personalCenter.baen;

import com.google.gson.annotations.SerializedName;

/**
 * Condition record. Each field maps to the JSON key of the same name.
 */
public class CondsObject {

	@SerializedName("Name")
	public String Name;

	@SerializedName("Operator")
	public int Operator;

	/**
	 * Value1 is an int, so a non-integer value in the JSON will not parse into it.
	 */
	@SerializedName("Value1")
	public int Value1;
}
