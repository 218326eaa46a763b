package com.galnovex.cysatec.bean.frontpage;

import com.galnovex.cysatec.base.BaseBusEvent;
import com.galnovex.cysatec.utils.BusProvider;

/**
 * Bus event sent when the enterprise changes.
 */
public class ChangeEnterpriseEvent extends BaseBusEvent {

	public ChangeEnterpriseEvent(String action) {
		super(action);
	}
	
	public final static String CHANGE = "changeEnterprise";
	/**
	 * Posts on the shared bus; subscribers check isChangeEvent.
	 */
	public static void sendChangeEvent() {
		BusProvider.getInstance().post(new ChangeEnterpriseEvent(CHANGE));
	}
	
	/**
	 * Constant first, so a null action gives false.
	 */
	public boolean isChangeEvent() {
		return CHANGE.equals(getAction());
	}
}
