package com.galnovex.cysatec.sdk.param;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.ContactDetailInfo;

/**
 * The contact details are nested under the key "data" next to the ID.
 */
public class BusinessAddContactParam extends BaseParam {

	@SerializedName("ID")
	public int id;

	@SerializedName("data")
    public ContactDetailInfo contactDetailInfo;

}
