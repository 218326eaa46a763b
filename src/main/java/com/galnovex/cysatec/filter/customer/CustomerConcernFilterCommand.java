package com.galnovex.cysatec.filter.customer;

import com.galnovex.cysatec.filter.basic.AbsCheckFilterCommand;

/**
 * Check filter on the "concern" field.
 */
public class CustomerConcernFilterCommand extends AbsCheckFilterCommand{

	@Override
	public String getNetFiledName() {
		return "concern";
	}

}
