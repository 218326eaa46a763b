package com.selrivo.youpu.vo;

/**
 * 话题
 * 
 * 
 */

public class Topic {

	private String id;

	private String title;

	/**
	 * Stored as an int flag, but no meaning for its values is defined here.
	 */
	private int isMore;
	/**
	 * These counts are kept as strings exactly as received, so parse them before doing any
	 * arithmetic.
	 */
	private String docNum;
	private String fansNum;
	private String feedNum;
	private String picNum;

	private int topicFollowStatus; // 话题订阅状态

	private String voteNum;
	private String cnt; // 信息数目

	private String is_subject;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDocNum() {
		return docNum;
	}

	public void setDocNum(String docNum) {
		this.docNum = docNum;
	}

	public String getFansNum() {
		return fansNum;
	}

	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}

	public String getFeedNum() {
		return feedNum;
	}

	public void setFeedNum(String feedNum) {
		this.feedNum = feedNum;
	}

	public String getPicNum() {
		return picNum;
	}

	public void setPicNum(String picNum) {
		this.picNum = picNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTopicFollowStatus() {
		return topicFollowStatus;
	}

	public void setTopicFollowStatus(int topicFollowStatus) {
		this.topicFollowStatus = topicFollowStatus;
	}

	public String getVoteNum() {
		return voteNum;
	}

	public void setVoteNum(String voteNum) {
		this.voteNum = voteNum;
	}

	public String getCnt() {
		return cnt;
	}

	public void setCnt(String cnt) {
		this.cnt = cnt;
	}

	public String getIs_subject() {
		return is_subject;
	}

	public void setIs_subject(String is_subject) {
		this.is_subject = is_subject;
	}

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

	private String key;

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
