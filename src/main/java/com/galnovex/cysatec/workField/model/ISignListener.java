package com.galnovex.cysatec.workField.model;

/**
 * 签到回调接口
 */
public interface ISignListener {
	/**
	 * 成功回调接口
	 */
	void sucess(boolean signRedirect);
	/**
	 * 失败回调接口
	 */
	void fail(String message);
}
