package com.galnovex.cysatec.filter.customer;

import com.galnovex.cysatec.filter.basic.AbsInputFilterCommand;

/**
 * Text input filter on the "Name" field.
 */
public class CustomerNameCommand extends AbsInputFilterCommand {

	@Override
	public String getNetFiledName() {
		return "Name";
	}

}
