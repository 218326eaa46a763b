package com.galnovex.cysatec.filter.schedule;

import com.galnovex.cysatec.filter.basic.AbsDateFilterCommand;

/**
 * Date filter on the lower-case "date" field.
 */
public class ScheduleDateFilterCommand extends AbsDateFilterCommand {

	@Override
	public String getNetFiledName() {
		return "date";
	}

}
