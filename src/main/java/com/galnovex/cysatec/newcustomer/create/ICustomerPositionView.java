package com.galnovex.cysatec.newcustomer.create;

import com.galnovex.cysatec.bean.AddressObject;

import java.util.List;

/**
 * Callbacks a presenter uses to drive the customer position screen: progress, address list
 * results, recommended address results and ending a pull-to-refresh.
 */
public interface ICustomerPositionView {
	void showProgressDailog();
	void dismissProgressDailog();
	void getAddressSucess(List<AddressObject> list);
	void getAddressFail(String error);
	void getRecommendAddressSucess(List<AddressObject> list);
	void getRecommendAddressFail(String error);
	void finishRefresh();
}
