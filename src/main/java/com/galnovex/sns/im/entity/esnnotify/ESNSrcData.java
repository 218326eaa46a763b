/*
 * Target of the second JSON decode in YYMessageContent.getEsnSrcData. Its accessor names decide
 * which JSON keys fill it.
 */
package com.galnovex.sns.im.entity.esnnotify;


/**
 * ESN通知的源数据(extend.esndata)
 */
public class ESNSrcData {

	private int type;
	/**
	 * The underscored accessor names map this to the key type_detail, so renaming them changes the
	 * expected key.
	 */
	private String type_detail;
	private String content;
	private String url;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getType_detail() {
		return type_detail;
	}

	public void setType_detail(String type_detail) {
		this.type_detail = type_detail;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
