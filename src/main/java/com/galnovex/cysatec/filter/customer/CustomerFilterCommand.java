package com.galnovex.cysatec.filter.customer;

import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.filter.basic.AbsFilterCommand;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.config.ServerFilterOperation;

import java.util.ArrayList;

/**
 * Filter on a list of chosen customers, matched by AccountID.
 */
public class CustomerFilterCommand extends AbsFilterCommand<ArrayList<CustomerObject>> {

	public CustomerFilterCommand(String title) {
		super(title);
	}

	public CustomerFilterCommand() {
		super();
	}

	@Override
	public String getFilterResultDescription() {
		// The label joins customer names with ","; String.valueOf turns a null name into "null".
		return StringUtil.combineString(getData(), new StringUtil.Function<CustomerObject, String>() {

			@Override
			public String apply(CustomerObject t) {
				return String.valueOf(t.getName());
			}
		}, ",");
	}

	@Override
	public ServerFilterCommand getFilterResultToNet() {
		// Ids are joined with "," into one value, e.g. ids 3 and 7 give "3,7", and sent with
		// CONTAIN.
		String str = StringUtil.combineString(getData(), new StringUtil.Function<CustomerObject, String>() {

			@Override
			public String apply(CustomerObject t) {
				return String.valueOf(t.getId());
			}
		}, ",");
		return FilterUtil.createNetFilterCommand("AccountID", ServerFilterOperation.CONTAIN, str, "");
	}

}
