package com.galnovex.cysatec.personalCenter.baen;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Medal info. Both codes are ints whose meaning is set elsewhere.
 */
public class Honors extends BaseObject {
	/**
	 * 勋章显示
	 */
	@SerializedName("Honor")
	public int HonorInt;

	/**
	 * 勋章周期
	 */
	@SerializedName("TimeType")
	public int TimeType;
}
