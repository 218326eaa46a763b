package com.galnovex.cysatec.filter.task;

import com.galnovex.cysatec.filter.basic.AbsInputFilterCommand;

/**
 * Text input filter on the "Name" field.
 */
public class TaskNameCommand extends AbsInputFilterCommand {

	@Override
	public String getNetFiledName() {
		return "Name";
	}

}
