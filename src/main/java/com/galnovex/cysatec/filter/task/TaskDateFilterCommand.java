package com.galnovex.cysatec.filter.task;

import com.galnovex.cysatec.filter.basic.AbsDateFilterCommand;

/**
 * Date filter on the capitalised "Date" field.
 */
public class TaskDateFilterCommand extends AbsDateFilterCommand {

	@Override
	public String getNetFiledName() {
		return "Date";
	}

}
