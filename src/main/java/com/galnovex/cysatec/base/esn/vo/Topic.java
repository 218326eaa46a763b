package com.galnovex.cysatec.base.esn.vo;

/**
 * Plain topic holder. The counts are kept as strings, so callers must parse them before doing any
 * arithmetic.
 */
public class Topic {
	private String id;
	private String docNum;
	private String fansNum;
	private String picNum;
	private String title;
	private String voteNum;
	private String feedNum;
	private int topicFollowStatus;
	private String cnt; //统计信息
	/**
	 * Kept as a String here, while TopicInfo uses an int for the same flag, so the two cannot be
	 * compared directly.
	 */
	private String is_subject;//判定是否是专题
	/**
	 * An int flag whose values are not checked by this class.
	 */
	private int isMore;
	private String key;//话题标签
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
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
}
