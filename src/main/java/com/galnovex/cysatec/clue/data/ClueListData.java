package com.galnovex.cysatec.clue.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Does not extend BaseObject, unlike the other beans here; timestamp is a 32-bit int.
 */
public class ClueListData {
	@SerializedName("list")
	public List<ClueDataObj>  clueDataObjs;
	@SerializedName("count")
	public int count;
	@SerializedName("timestamp")
	public int timestamp;
	@SerializedName("isMaster")
	public int isMaster;
	
}
