/*
 * A plain bean holding a preview address and an int state code, with no logic.
 */
package com.galnovex.sns.im.entity.message;


/**
 * 文档在线预览地址
 */
public class YYDocViewEntity {

	private String url;
	private int state;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
