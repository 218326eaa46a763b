package com.galnovex.cysatec.base.esn.vo;

import com.google.gson.annotations.SerializedName;

public class FeedShareData extends BaseJob {

	private int typeid;
	private int fromid;
	private int fid;
	private int shareid;
	private String name;
	/** 被分享的动态是否为记录（1 是） */
	@SerializedName("is_record")
	private int isRecord;
	/** 被分享的动态的正文 */
	private String text_content;

	/**
	 * Normalises a timestamp that may arrive in seconds. A 10-digit value such as 1700000000
	 * becomes 1700000000000 ms. Other lengths pass through unchanged, including a 0 or a 13-digit
	 * millisecond value.
	 */
	@Override
	public long getCreated() {
		long created = super.getCreated();
		// 判断是否为10位秒，如果为秒，则转换为毫秒
		if(String.valueOf(created).length() == 10){
			created = created*1000;
		}
		return created;
	}
	public int getIsRecord() {
		return isRecord;
	}

	public String getText_content() {
		return text_content;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public int getShareId() {
		return shareid;
	}

	public void setShareId(int shareId) {
		this.shareid = shareId;
	}

	public int getFromid() {
		return fromid;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	/**
	 * The user name is stored in this class's own name field, not in the superclass field.
	 */
	@Override
	public String getUname() {
		return name;
	}

	@Override
	public void setUname(String uname) {
		this.name = uname;
	}
}
