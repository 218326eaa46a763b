package com.galnovex.cysatec.filter.task;

import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.filter.basic.AbsFilterCommand;
import com.galnovex.cysatec.filter.common.FilterUtil;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.config.ServerFilterOperation;

import java.util.ArrayList;

/**
 * Filter on chosen task creators, matched by CreatedByID.
 */
public class TaskCreatorFilterCommand extends AbsFilterCommand<ArrayList<MailObject>> {

	public TaskCreatorFilterCommand(String title) {
		super(title);
	}

	public TaskCreatorFilterCommand() {
		super();
	}

	@Override
	public String getFilterResultDescription() {
		// The label joins names with "/", while the value sent joins ids with ",".
		return StringUtil.combineString(getData(), new StringUtil.Function<MailObject, String>() {

			@Override
			public String apply(MailObject t) {
				return String.valueOf(t.getName());
			}
		}, "/");
	}

	@Override
	public ServerFilterCommand getFilterResultToNet() {
		// Ids joined with ",", e.g. 1 and 8 give "1,8", and sent with CONTAIN.
		String str = StringUtil.combineString(getData(), new StringUtil.Function<MailObject, String>() {

			@Override
			public String apply(MailObject t) {
				return String.valueOf(t.getId());
			}
		}, ",");
		return FilterUtil.createNetFilterCommand("CreatedByID", ServerFilterOperation.CONTAIN, str, "");
	}

}
