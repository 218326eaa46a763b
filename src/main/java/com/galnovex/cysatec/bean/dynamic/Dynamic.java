package com.galnovex.cysatec.bean.dynamic;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.DateObject;

import java.util.List;

/**
 * One activity feed entry as parsed from JSON by Gson; the field names follow the server's keys.
 */
public class Dynamic extends BaseObject {
	
	@SerializedName("ID")
	public int id;
	
	@SerializedName("Ico")
	public int ico;
	
	@SerializedName("DynamicType")
	public int dynamicType;
	
	@SerializedName("Time")
	public DateObject date;
	
	/**
	 * Entries in detail order; may be null when the server omits the key.
	 */
	@SerializedName("Detail")
	public List<DynamicDetail> details;

}
