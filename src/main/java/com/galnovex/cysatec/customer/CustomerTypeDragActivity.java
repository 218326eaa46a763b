package com.galnovex.cysatec.customer;

import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.customer.UserDefineTabConfigObject;

import java.util.List;

/**
 * Custom screen for customer list view modes, built from the config's list modes.
 */
public class CustomerTypeDragActivity extends BaseUserDefineTabActivity
{
	@Override
	public String setTitle()
	{
		return "自定义";
	}

	@Override
	public UserDefineUtil.UserDefineType getRequestType()
	{
		return UserDefineUtil.UserDefineType.CUSTOMER_LIST_VIEW_MODE;
	}

	@Override
	protected List<ListModeBean> getModeBeanList(UserDefineTabConfigObject result)
	{
		return result.getListMode();
	}
}
