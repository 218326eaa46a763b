package com.galnovex.cysatec.customer;

import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;

import java.util.List;

/**
 * Drag-sort screen for customer list tabs, built from the config's list entries.
 */
public class CustomerSortDragActivity extends BaseUserDefineTabActivity
{
	@Override
	public String setTitle()
	{
		return "客户";
	}

	@Override
	public boolean isNeedCheck()
	{
		// Enables the base class check for this screen.
		return true;
	}

	@Override
	public UserDefineUtil.UserDefineType getRequestType()
	{
		return UserDefineUtil.UserDefineType.CUSTOMER_LIST_TAB;
	}

	@Override
	protected List<ListModeBean> getModeBeanList(UserDefineTabConfigObject result)
	{
		return result.getListEntries();
	}

}
