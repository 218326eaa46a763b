/*
 * A plain answer bean. data is kept as raw text rather than a nested object, so callers decode it
 * themselves.
 */
package com.galnovex.sns.im.entity.pubaccount;


/**
 * 公众号详情接口应答:flag为0表示成功
 */
public class YYPubAccounDetailInfo {

	private int flag;
	private String msg;
	private String data;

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
