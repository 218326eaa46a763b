package com.galnovex.cysatec.clue.data;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * The detail response carries the clue under "obj" and the permission codes under "privileges".
 */
public class ClueDetailModel extends BaseObject {
	@SerializedName("obj")
	public ClueDetailObj clueDetailObj;
	@SerializedName("privileges")
	public int[] privileges;
}
