package com.selrivo.youpu.vo;

public class ImInitWinInfo {

	/**
	 * The getter and setter names drop the underscores, so any binder that matches by field name
	 * still sees im_vc and msg_id.
	 */
	private String im_vc;
	private String msg_id;

	public String getImvc() {
		return im_vc;
	}

	public void setImvc(String im_vc) {
		this.im_vc = im_vc;
	}

	public String getMsgid() {
		return msg_id;
	}

	public void setMsgid(String msg_id) {
		this.msg_id = msg_id;
	}
}
