package com.galnovex.cysatec.filter.task;

import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.filter.basic.AbsFilterCommand;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.config.ServerFilterOperation;

/**
 * Single-choice filter on task "Level".
 */
public class TaskLevelFilterCommand extends AbsFilterCommand<CustomObject> {

	@Override
	public String getFilterResultDescription() {
		CustomObject customObject = getData();
		// With nothing chosen the label is null.
		return customObject != null ? customObject.getVal() : null;
	}

	@Override
	public ServerFilterCommand getFilterResultToNet() {
		CustomObject customObject = getData();
		// With nothing chosen an empty value is sent; otherwise the key is turned into text.
		return FilterUtil.createNetFilterCommand("Level", ServerFilterOperation.CONTAIN, customObject == null ? ""
				: customObject.getKey() + "", "");
	}

}
