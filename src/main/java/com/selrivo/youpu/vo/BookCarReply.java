package com.selrivo.youpu.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 约车回复
 * 
 */
public class BookCarReply {

	private int id; // 回复ID
	private String content; // 回复内容
	/**
	 * This annotation maps the key add_time onto this camel-case field, so renaming the field
	 * alone keeps the binding.
	 */
	@SerializedName("add_time")
	private String addTime; // 回复时间

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getAddTime() {
		return addTime;
	}

}
