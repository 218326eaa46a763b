package com.galnovex.sns.im.core;

/**
 * 自定义异步回调接口
 * 
 */
public interface YYIMCallBack<T> {
	/**
	 * 回调成功
	 * 
	 * @param res
	 *            成功结果
	 */
	public void onSuccess(T res);

	/**
	 * 回调失败
	 * 
	 * @param code
	 *            错误码
	 * @param msg
	 *            错误信息
	 */
	public void onError(int code, String msg);

	/**
	 * 回调过程
	 * 
	 * @param progress
	 *            执行进度
	 * @param status
	 *            状态信息
	 */
	public void onProgress(int progress, String status);
}
