package com.galnovex.cysatec.clue.data;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.dynamic.Dynamic;

import java.util.List;

/**
 * Paged dynamics list with the same list, count and timestamp keys as ClueListData.
 */
public class DynamicObj {
	@SerializedName("list")
	public List<Dynamic> dynamics;
	@SerializedName("count")
	public int count;
	@SerializedName("timestamp")
	public int timestamp;
}
