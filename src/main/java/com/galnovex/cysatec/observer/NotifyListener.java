package com.galnovex.cysatec.observer;

import com.galnovex.cysatec.sdk.RequestStatus;

/**
 * <b>功能描述：专用于CustomContentObserver类的通知接口对象</b> <br>
 */
public interface NotifyListener<T> {

	/**
	 * from is one of the FPConstant DATA_FROM codes; only the fields relevant to that source are
	 * set and the rest are null.
	 */
	public void onChange(int from, T datas, Throwable t, String detail, String response, RequestStatus status, String error);
}
