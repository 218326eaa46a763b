package com.galnovex.cysatec.workField.model;

import android.content.Context;

import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;

/**
 * Starts a sign for the given customer at the given address.
 */
public interface ISignType{
	void sign(Context context,CustomerObject relateObj,AddressObject addressObj);
}
