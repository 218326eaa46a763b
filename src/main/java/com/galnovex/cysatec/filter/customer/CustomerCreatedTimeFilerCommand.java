package com.galnovex.cysatec.filter.customer;

import android.text.TextUtils;

import com.galnovex.cysatec.filter.basic.AbsDateFilterCommand;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;

/**
 * Date filter on "CreatedTime" that also appends a midnight time part.
 */
public class CustomerCreatedTimeFilerCommand extends AbsDateFilterCommand {

	@Override
	public String getNetFiledName() {
		return "CreatedTime";
	}

	@Override
	public ServerFilterCommand getFilterResultToNet() {
		// The base result may be null when nothing is chosen, so it is returned unchanged.
		ServerFilterCommand filterResultToNet = super.getFilterResultToNet();
		if (filterResultToNet != null) {
			if (!TextUtils.isEmpty(filterResultToNet.getValue1())) {
				// Each non-empty date gets " 00:00:00", e.g. "2015-03-01" becomes "2015-03-01
				// 00:00:00"; empty ends stay empty.
				filterResultToNet.setValue1(filterResultToNet.getValue1() + " 00:00:00");
			}

			if (!TextUtils.isEmpty(filterResultToNet.getValue2())) {
				filterResultToNet.setValue2(filterResultToNet.getValue2() + " 00:00:00");
			}
		}
		return filterResultToNet;
	}

}
