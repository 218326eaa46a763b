/*
 * A plain answer bean. Nothing here ties result to flag, so callers check flag before they use
 * result.
 */
package com.galnovex.sns.im.entity.esn;


/**
 * 转任务接口应答:flag为0时result为地址
 */
public class YYEsnChangeToTaskEntity {

	private int flag;
	/**
	 * Text sent with the flag. It is not read by this class.
	 */
	private String msg;
	private String result;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
