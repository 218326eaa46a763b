/*
 * One article of a multi-article public-account message, held in YYMessageContent as a single
 * article or in its list. It travels inside that content's fastjson text through these getters and
 * setters.
 */
package com.galnovex.sns.im.entity;

import java.io.Serializable;

/**
 * 公众号图文消息的一篇
 */
public class YYMessagePubContent implements Serializable {

	/**
	 * Needed because the enclosing YYMessageContent is Serializable. A non-serializable field type
	 * there would make Java serialization of a content that holds one fail.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String digest;
	private String author;
	private String content;
	private String contentSourceUrl;
	private String coverThumbId;
	/**
	 * Primitive, so it is false when the JSON has no such key, and fastjson always writes it,
	 * unlike the null-skipped string fields.
	 */
	private boolean showCoverPic;
	/**
	 * Held separately from contentSourceUrl. Nothing here derives one from the other.
	 */
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentSourceUrl() {
		return contentSourceUrl;
	}

	public void setContentSourceUrl(String contentSourceUrl) {
		this.contentSourceUrl = contentSourceUrl;
	}

	public String getCoverThumbId() {
		return coverThumbId;
	}

	public void setCoverThumbId(String coverThumbId) {
		this.coverThumbId = coverThumbId;
	}

	public boolean isShowCoverPic() {
		return showCoverPic;
	}

	public void setShowCoverPic(boolean showCoverPic) {
		this.showCoverPic = showCoverPic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
