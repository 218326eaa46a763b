package com.galnovex.sns.im.entity.message;

import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYMessagePubContent;

import java.io.Serializable;

/**
 * Describe:应用消息体类
 */
public class YYAppBusinessEntity implements Serializable
{
	public final static String BUSINESS_MESSAGE = "businessMessage";//企业应用消息
	public final static String SHARE_MESSAGE = "shareMessage";//图文消息（分享的文章）
	public final static String LIVE_MESSAGE = "liveMessage";//直播消息（分享直播）
	public final static String PROMPT_MESSAGE = "promptMessage";//提示消息

	private String icon;//图标
	private String userid;//用户id
	private String title;//图文消息title
	private String content;//推荐简介
	private String url; // 图文消息（分享的文章）url
	private String qz_id;
	private String from_id;
	private String from_type;
	private String extend_type;

	/**
	 * 图文消息传输文章地址使用了该类型
	 * @param entity
	 */
	public YYAppBusinessEntity(YYMessagePubContent entity) {
		// The title is set first because it doubles as the content when the digest is null or
		// empty.
		setTitle(entity.getTitle());
		if (TextUtils.isEmpty(entity.getDigest())) {
			setContent(entity.getTitle());// 如果分享的内容中digest为空时,默认将文章的标题赋值给digest
		} else {
			setContent(entity.getDigest());
		}
		setUrl(entity.getContentSourceUrl());
		// The cover thumb id is stored as the icon as-is, with no URL built from it.
		setIcon(entity.getCoverThumbId());// 图标使用coverThumbId
		//共享此Model类型统一定义为shareMessage类型，显示分享到消息
		setExtend_type(SHARE_MESSAGE);
		// Reads the qz id from the provider at construction time, so the provider must already be
		// registered.
		setQz_id(YYIMProviderHandler.getInstance().getEsnApiProvider().getQzid());
		// Source id and type are fixed to "0" for shared articles.
		setFrom_id("0");
		setFrom_type("0");
		// The sender is the user logged in when the object is built, not the article's author.
		setUserid(YYIMSessionManager.getInstance().getUserId());
	}

	public YYAppBusinessEntity() {
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFrom_type() {
		return from_type;
	}

	public void setFrom_type(String from_type) {
		this.from_type = from_type;
	}

	public String getQz_id() {
		return qz_id;
	}

	public void setQz_id(String qz_id) {
		this.qz_id = qz_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFrom_id() {
		return from_id;
	}

	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExtend_type() {
		return extend_type;
	}

	public void setExtend_type(String extend_type) {
		this.extend_type = extend_type;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
