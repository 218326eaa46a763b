package com.galnovex.cysatec.filter.customer;

import com.galnovex.cysatec.filter.basic.AbsCheckFilterCommand;

/**
 * Check filter on the "IsFocus" field.
 */
public class CustomerFocusFilterCommand extends AbsCheckFilterCommand {

	@Override
	public String getNetFiledName() {
		return "IsFocus";
	}

}
