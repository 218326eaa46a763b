package com.galnovex.cysatec.filter.schedule;

import com.galnovex.cysatec.filter.basic.AbsInputFilterCommand;

/**
 * Text input filter on the lower-case "name" field.
 */
public class ScheduleNameCommand extends AbsInputFilterCommand {

	@Override
	public String getNetFiledName() {
		return "name";
	}

}
