package com.galnovex.cysatec.filter.task;

import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.filter.basic.AbsFilterCommand;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.config.ServerFilterOperation;

/**
 * Single-choice filter on task status.
 */
public class TaskStatusFilterCommand extends AbsFilterCommand<CustomObject> {

	@Override
	public String getFilterResultDescription() {
		CustomObject customObject = getData();
		// With nothing chosen the label is null.
		return customObject != null ? customObject.getVal() : null;
	}

	@Override
	public ServerFilterCommand getFilterResultToNet() {
		CustomObject customObject = getData();
		// Uses EQUAL rather than CONTAIN; with nothing chosen an empty value is sent.
		return FilterUtil.createNetFilterCommand("Task_Status", ServerFilterOperation.EQUAL,
				customObject == null ? "" : customObject.getKey() + "", "");
	}

}
