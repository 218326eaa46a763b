package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Recording length as a string and its URL.
 */
public class Sound extends BaseObject {
	
	@SerializedName("Length")
	public String length;
	
	@SerializedName("URL")
	public String url;
}
