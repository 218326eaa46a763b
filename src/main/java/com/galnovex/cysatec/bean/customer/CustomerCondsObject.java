package com.galnovex.cysatec.bean.customer;

import com.e.a.a.c_2;

/**
 * 客户列表条件对象
 *
 */
public class CustomerCondsObject {
	@c_2(a = "Name")
	public String Name;

	@c_2(a = "Operator")
	public int Operator;

	@c_2(a = "Value1")
	public String Value1;
}
