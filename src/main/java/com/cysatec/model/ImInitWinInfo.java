package com.cysatec.model;

/**
 * 该类是客户端表示从服务器获取im_vc和msgid
 * 该操作为初始化二进制通道
 */
public class ImInitWinInfo {
	/**二进制协议验证码*/
	private String  im_vc;
	/**解密私钥*/
	private String  msg_id;


	/**
	 * 获取二进制协议验证码
	 * @return
	 */
	public String getImvc() {
		return im_vc;
	}

	/**
	 * 设置二进制协议验证码
	 * @param imvc
	 */
	public void setImvc(String imvc) {
		this.im_vc = imvc;
	}

	/**
	 * 获取解密私钥
	 * @return
	 */
	public String getMsgid() {
		return msg_id;
	}

	/**
	 * 设置解密私钥
	 * @param smsgid
	 */
	public void setMsgid(String smsgid) {
		this.msg_id = smsgid;
	}
}
