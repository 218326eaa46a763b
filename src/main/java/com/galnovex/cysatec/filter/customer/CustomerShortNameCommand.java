package com.galnovex.cysatec.filter.customer;

import com.galnovex.cysatec.filter.basic.AbsInputFilterCommand;

/**
 * Text input filter on the "ShortName" field.
 */
public class CustomerShortNameCommand extends AbsInputFilterCommand {

	@Override
	public String getNetFiledName() {
		return "ShortName";
	}

}
