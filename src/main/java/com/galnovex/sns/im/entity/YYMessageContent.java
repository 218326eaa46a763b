/*
 * One flat object carries every kind of chat message body: text, file, location, share, custom,
 * public-account, red packet, app business and voip payloads. parseContent writes it as fastjson
 * text. parseMessage reads text back and falls back to a plain-text content when the text is not a
 * JSON object, and a given type argument overrides the type in the text. The extend string holds
 * nested JSON that getEsnNotice and getEsnSrcData decode on each call. Those two and isVideo are
 * excluded from serialization.
 */
package com.galnovex.sns.im.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galnovex.sns.im.entity.content.YYVoipNotifyContent;
import com.galnovex.sns.im.entity.content.YYVoipPubAccountContent;
import com.galnovex.sns.im.entity.content.YYVoipShareContent;
import com.galnovex.sns.im.entity.esnnotify.ESNNotice;
import com.galnovex.sns.im.entity.esnnotify.ESNSrcData;
import com.galnovex.sns.im.entity.message.YYAppBusinessEntity;
import com.galnovex.sns.im.entity.message.YYRedPacketEntity;
import com.galnovex.sns.im.entity.message.YYRedPacketPromptEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 消息内容:消息表里message一列存的是它的JSON文本(parseContent写,parseMessage读)。
 * 公众号通知的extend一列又是JSON,其中esndata是通知源数据。
 */
public class YYMessageContent implements Serializable {

	/**
	 * The fixed value keeps Java-serialized instances readable after compatible field changes.
	 * Changing it stops earlier serialized objects from loading.
	 */
	private static final long serialVersionUID = -2384150325614325718L;

	/**
	 * parseMessage overwrites this whenever it gets a non-null type argument, so there the type
	 * stored in the JSON text does not win.
	 */
	private int type;
	private String message;
	/**
	 * Defaults to the creation time in milliseconds. fastjson builds the object with the no-arg
	 * constructor, so a parsed content keeps this default unless the text has a dateline key. The
	 * plain-text fallback in parseMessage gets the parse time.
	 */
	private long dateline = System.currentTimeMillis();
	private List<String> atUser;
	private String fileName;
	private String fileExtension;
	private long fileSize;
	private String attachId;
	private String localFilePath;
	private int original;
	private long duration;
	/**
	 * Stored as an int flag. isVideo treats only 1 as true, so 0, 2 or any other value reads as
	 * false.
	 */
	private int video;
	private String address;
	/**
	 * Boxed, together with longitude, so a missing location stays null rather than reading as 0.0.
	 */
	private Double latitude;
	private Double longitude;
	private int zoom;
	private String shareTitle;
	private String shareDesc;
	private String shareImageUrl;
	private String shareUrl;
	/**
	 * Kept as a string and serialized unchanged. getEsnNotice parses it on demand.
	 */
	private String extend;
	private int customType;
	/**
	 * The declaration fixes neither key nor value types, so readers must check what the parser put
	 * in.
	 */
	private Map<?, ?> customMap;
	private String oppId;
	private String oppContent;
	private String operHand;
	private String cipher;
	private YYMessagePubContent messagePubContent;
	/**
	 * Despite the name, this is a list of articles, kept in the order of the JSON array.
	 */
	private List<YYMessagePubContent> pubContentMap;
	private YYRedPacketEntity yyRedPacketEntity;
	private YYRedPacketPromptEntity yyRedPacketPromptEntity;
	private YYAppBusinessEntity yyAppBusinessEntity;
	private YYVoipShareContent yyVoipShareContent;
	private YYVoipNotifyContent yyVoipNotifyContent;
	private YYVoipPubAccountContent yyVoipPubAccountContent;

	public YYMessageContent() {
	}

	public YYMessageContent(int type) {
		this.type = type;
	}

	/**
	 * parseMessage's plain-text fallback uses this constructor with type 0.
	 */
	public YYMessageContent(String message, int type) {
		this.message = message;
		this.type = type;
	}

	/**
	 * 内容转成存库/发送的JSON文本
	 */
	public static String parseContent(YYMessageContent content) {
		// fastjson writes each property that has a getter, except the three marked serialize =
		// false. By default it leaves out null fields, so unset payload objects add no keys.
		return JSON.toJSONString(content);
	}

	/**
	 * 由消息文本还原内容;不是JSON的文本当作纯文字。类型以参数为准。
	 */
	public static YYMessageContent parseMessage(String message, Integer type) {
		// Only text whose trimmed form starts with a brace is tried as JSON. For example, "hello"
		// and "  [1]" go straight to the plain-text fallback.
		YYMessageContent content = null;
		if (!TextUtils.isEmpty(message) && message.trim().startsWith("{")) {
			try {
				// Malformed text such as "{abc" throws here. The exception is caught, so the text
				// ends up as plain text instead of failing the caller.
				content = JSON.parseObject(message, YYMessageContent.class);
			} catch (Exception e) {
				content = null;
			}
		}
		// The fallback keeps the original untrimmed text, including null or empty, as the message
		// with type 0.
		if (content == null) {
			content = new YYMessageContent(message, 0);
		}
		// Text {"type":2} with type 5 gives type 5. With a null type it keeps 2, and plain-text
		// input keeps 0.
		if (type != null) {
			content.type = type;
		}
		return content;
	}

	/**
	 * extend里的通知(esndata与显示文字);extend为空或不是JSON时为null
	 */
	@JSONField(serialize = false)
	public ESNNotice getEsnNotice() {
		// Parses afresh on every call and caches nothing, so each call returns a new object.
		// Callers that read it often should keep the result.
		if (TextUtils.isEmpty(extend)) {
			return null;
		}
		try {
			return JSON.parseObject(extend, ESNNotice.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 通知的源数据(extend.esndata);没有时为null
	 */
	@JSONField(serialize = false)
	public ESNSrcData getEsnSrcData() {
		// Two-stage decode: extend is parsed into a notice, then the notice's esndata string is
		// parsed again. esndata must therefore be JSON text held inside a string.
		ESNNotice notice = getEsnNotice();
		if (notice == null || TextUtils.isEmpty(notice.getEsndata())) {
			return null;
		}
		try {
			// Invalid esndata throws inside fastjson, and the exception becomes null here, just as
			// in getEsnNotice.
			return JSON.parseObject(notice.getEsndata(), ESNSrcData.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Left out of the JSON, so no extra key appears. The flag itself is still written through
	 * getVideo.
	 */
	@JSONField(serialize = false)
	public boolean isVideo() {
		return video == 1;
	}

	public int getVideo() {
		return video;
	}

	public void setVideo(int video) {
		this.video = video;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public List<String> getAtUser() {
		return atUser;
	}

	public void setAtUser(List<String> atUser) {
		this.atUser = atUser;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getAttachId() {
		return attachId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public int getOriginal() {
		return original;
	}

	public void setOriginal(int original) {
		this.original = original;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public int getCustomType() {
		return customType;
	}

	public void setCustomType(int customType) {
		this.customType = customType;
	}

	public Map<?, ?> getCustomMap() {
		return customMap;
	}

	public void setCustomMap(Map<?, ?> customMap) {
		this.customMap = customMap;
	}

	public String getOppId() {
		return oppId;
	}

	public void setOppId(String oppId) {
		this.oppId = oppId;
	}

	public String getOppContent() {
		return oppContent;
	}

	public void setOppContent(String oppContent) {
		this.oppContent = oppContent;
	}

	public String getOperHand() {
		return operHand;
	}

	public void setOperHand(String operHand) {
		this.operHand = operHand;
	}

	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	public YYMessagePubContent getMessagePubContent() {
		return messagePubContent;
	}

	public void setMessagePubContent(YYMessagePubContent messagePubContent) {
		this.messagePubContent = messagePubContent;
	}

	public List<YYMessagePubContent> getPubContentMap() {
		return pubContentMap;
	}

	public void setPubContentMap(List<YYMessagePubContent> pubContentMap) {
		this.pubContentMap = pubContentMap;
	}

	public YYRedPacketEntity getYyRedPacketEntity() {
		return yyRedPacketEntity;
	}

	public void setYyRedPacketEntity(YYRedPacketEntity yyRedPacketEntity) {
		this.yyRedPacketEntity = yyRedPacketEntity;
	}

	public YYRedPacketPromptEntity getYyRedPacketPromptEntity() {
		return yyRedPacketPromptEntity;
	}

	public void setYyRedPacketPromptEntity(YYRedPacketPromptEntity yyRedPacketPromptEntity) {
		this.yyRedPacketPromptEntity = yyRedPacketPromptEntity;
	}

	public YYAppBusinessEntity getYyAppBusinessEntity() {
		return yyAppBusinessEntity;
	}

	public void setYyAppBusinessEntity(YYAppBusinessEntity yyAppBusinessEntity) {
		this.yyAppBusinessEntity = yyAppBusinessEntity;
	}

	public YYVoipShareContent getYyVoipShareContent() {
		return yyVoipShareContent;
	}

	public void setYyVoipShareContent(YYVoipShareContent yyVoipShareContent) {
		this.yyVoipShareContent = yyVoipShareContent;
	}

	public YYVoipNotifyContent getYyVoipNotifyContent() {
		return yyVoipNotifyContent;
	}

	public void setYyVoipNotifyContent(YYVoipNotifyContent yyVoipNotifyContent) {
		this.yyVoipNotifyContent = yyVoipNotifyContent;
	}

	public YYVoipPubAccountContent getYyVoipPubAccountContent() {
		return yyVoipPubAccountContent;
	}

	public void setYyVoipPubAccountContent(YYVoipPubAccountContent yyVoipPubAccountContent) {
		this.yyVoipPubAccountContent = yyVoipPubAccountContent;
	}
}
