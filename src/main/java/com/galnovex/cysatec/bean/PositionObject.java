package com.galnovex.cysatec.bean;

/**
 * A place name together with its full address.
 */
public class PositionObject extends BaseObject {
	/** 省市或街道 **/
	public String name;
	/** 详细地址 **/
	public String address;
}
