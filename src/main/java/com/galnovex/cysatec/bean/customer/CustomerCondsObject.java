/*
 * Gson-mapped list filter condition holding a field name, an integer operator code and a string
 * value.
 */
package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.SerializedName;

/**
 * 客户列表条件对象
 *
 */
public class CustomerCondsObject {
	@SerializedName("Name")
	public String Name;

	@SerializedName("Operator")
	public int Operator;

	@SerializedName("Value1")
	public String Value1;
}
