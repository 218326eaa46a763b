package com.galnovex.cysatec.bean;

/**
 * 签到参数
 */

public class SignParamDataEnty extends BaseObject{
	/**
	 * Wraps the sign-in parameters under the data key.
	 */
	public SignParamEnty data;
}
