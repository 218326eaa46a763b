package com.galnovex.sns.im.core;

import android.net.Uri;
import android.text.TextUtils;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.message.YYMessageNotifyListener;

/**
 * <p>
 * Title:JCIM聊天设置启动类
 * </p>
 */
public class YYIMSettings {
	/**
	 * Eagerly created singleton. State other than the listener lives in YYIMPreferenceConfig, so
	 * it persists beyond this instance.
	 */
	private static YYIMSettings settings = new YYIMSettings();
	/**
	 * Held only in memory and never persisted, so it is null until set again after the process
	 * restarts.
	 */
	private YYMessageNotifyListener messageNotifyListener;

	private YYIMSettings() {

	}

	public static YYIMSettings getInstance() {
		return settings;
	}

	/**
	 * Builds the account id as account.appKey.etpKey, but only when the account and both keys are
	 * non-empty. For example, "alice" with appKey "a1" and etpKey "e2" gives "alice.a1.e2". If any
	 * part is empty, the account is returned unchanged, which includes a null or empty account.
	 */
	String getFullAccount(String account) {
		String fullAccount;
		if (!TextUtils.isEmpty(this.getEtpKey())
				&& !TextUtils.isEmpty(this.getAppKey())
				&& !TextUtils.isEmpty(account))
			fullAccount = account + "." + this.getAppKey() + "."
					+ this.getEtpKey();
		else
			fullAccount = account;
		return fullAccount;
	}

	public Uri getNewmsgRingUri() {
		// Ring, remind, vibration, ring-mode and preview settings are keyed per logged-in user by
		// appending the session user id. Reading or writing them before a session has a user id
		// uses the key for that id value instead.
		String userId = YYIMSessionManager.getInstance().getUserId();
		String ringUri = YYIMPreferenceConfig.getInstance().getString(
				"NEWMSG_RINGURI_" + userId, "");
		// An empty stored string means no custom ring, and null is returned rather than parsing
		// "".
		return TextUtils.isEmpty(ringUri) ? null : Uri.parse(ringUri);
	}

	public void setNewmsgRingUri(String uri) {
		String userId = YYIMSessionManager.getInstance().getUserId();
		YYIMPreferenceConfig.getInstance().setString(
				"NEWMSG_RINGURI_" + userId, uri);
	}

	/**
	 * -1 means no version has been recorded yet.
	 */
	public int getAppVersion() {
		return YYIMPreferenceConfig.getInstance().getInt("APP_VERSION", -1);
	}

	public void setAppVersion(int version) {
		YYIMPreferenceConfig.getInstance().setInt("APP_VERSION", version);
	}

	/**
	 * Defaults to true, so a user who has never changed this setting gets reminders.
	 */
	public boolean isNewmsgRemind() {
		String userId = YYIMSessionManager.getInstance().getUserId();
		return YYIMPreferenceConfig.getInstance().getBoolean(
				"NEWMSG_REMIND_" + userId, true);
	}

	public void setNewmsgRemind(boolean value) {
		String userId = YYIMSessionManager.getInstance().getUserId();
		YYIMPreferenceConfig.getInstance().setBoolean(
				"NEWMSG_REMIND_" + userId, value);
	}

	public boolean isNewmsgVibration() {
		String userId = YYIMSessionManager.getInstance().getUserId();
		return YYIMPreferenceConfig.getInstance().getBoolean(
				"NEWMSG_VIBRATION_" + userId, true);
	}

	public void setNewmsgVibration(boolean value) {
		String userId = YYIMSessionManager.getInstance().getUserId();
		YYIMPreferenceConfig.getInstance().setBoolean(
				"NEWMSG_VIBRATION_" + userId, value);
	}

	/**
	 * The key prefix is SETTING_RINGMODE_, not NEWMSG_ like the neighbouring settings. Any rename
	 * must keep the existing key, or stored values are lost.
	 */
	public boolean isNewmsgRingmode() {
		String userId = YYIMSessionManager.getInstance().getUserId();
		return YYIMPreferenceConfig.getInstance().getBoolean(
				"SETTING_RINGMODE_" + userId, true);
	}

	public void setNewmsgRingmode(boolean value) {
		String userId = YYIMSessionManager.getInstance().getUserId();
		YYIMPreferenceConfig.getInstance().setBoolean(
				"SETTING_RINGMODE_" + userId, value);
	}

	public boolean isNewmsgPreview() {
		String userId = YYIMSessionManager.getInstance().getUserId();
		return YYIMPreferenceConfig.getInstance().getBoolean(
				"NEWMSG_PREVIEW_" + userId, true);
	}

	public void setNewmsgPreview(boolean value) {
		String userId = YYIMSessionManager.getInstance().getUserId();
		YYIMPreferenceConfig.getInstance().setBoolean(
				"NEWMSG_PREVIEW_" + userId, value);
	}

	/**
	 * Splits on a literal dot, because split takes a regex and a bare "." would match every
	 * character. The first segment is stored as the custom appkey and the second as the custom
	 * etpkey. With "a1.e2.x", "a1" and "e2" are stored and "x" is ignored. Input with no dot
	 * stores nothing. A null account throws NullPointerException.
	 */
	public void setCustomAppAndEtpkey(String account) {
		String[] s = account.split("\\.");
		if (s.length >= 2) {
			setCustomAppkey(s[0]);
			setCustomEtpkey(s[1]);
		}
	}

	public void setCustomEtpkey(String etpKey) {
		YYIMPreferenceConfig.getInstance().setString("CUSTOM_ETPKEY", etpKey);
	}

	public String getCustomEtpkey() {
		return YYIMPreferenceConfig.getInstance().getString("CUSTOM_ETPKEY",
				"");
	}

	public void setCustomAppkey(String appKey) {
		YYIMPreferenceConfig.getInstance().setString("CUSTOM_APPKEY", appKey);
	}

	public String getCustomAppkey() {
		return YYIMPreferenceConfig.getInstance().getString("CUSTOM_APPKEY", "");
	}

	/**
	 * @param accountIdentify the accountIdentify to set
	 */
	public void setAccountIdentify(String accountIdentify) {
		// Writes APP_IDENTIFY, the same preference key used by setAppIdentify. The account
		// identify and the app identify therefore overwrite each other.
		YYIMPreferenceConfig.getInstance().setString("APP_IDENTIFY", accountIdentify);
	}

	public String getAccountIdentify() {
        return YYIMPreferenceConfig.getInstance().getString("APP_IDENTIFY", "");
    }

    /**
     * @param appidentify the appidentify to set
     */
    public void setAppIdentify(String appidentify) {
        // Shares the APP_IDENTIFY key with setAccountIdentify, so a value written by either setter
        // is returned by both getters.
        YYIMPreferenceConfig.getInstance().setString("APP_IDENTIFY", appidentify);
    }

    /**
     * @return the appidentify
     */
    public String getAppIdentify() {
        return YYIMPreferenceConfig.getInstance().getString("APP_IDENTIFY", "");
    }

	public void setCompanyIdentifer(String companyIdentifer) {
		YYIMPreferenceConfig.getInstance().setString("COMPANY_IDENTIFER", companyIdentifer);
	}

	public String getCompanyIdentifer() {
		return YYIMPreferenceConfig.getInstance().getString("COMPANY_IDENTIFER", "");
	}

	/**
	 * 临时记录appkey
	 */
	public void setAppkeyTemp(String appKey){
		YYIMPreferenceConfig.getInstance().setString("APPKEY_TEMP", appKey);
	}

	/**
	 * 获取临时记录的appkey
 	 */
	public String getAppkeyTemp() {
	    return YYIMPreferenceConfig.getInstance().getString("APPKEY_TEMP", "");
    }

	/**
	 * A non-empty custom etpkey takes precedence over the stored ETP_KEY. An empty custom value
	 * falls back to ETP_KEY, and then to "".
	 */
	public String getEtpKey() {
		String key = this.getCustomEtpkey();
		if (TextUtils.isEmpty(key)) {
			key = YYIMPreferenceConfig.getInstance()
					.getString("ETP_KEY", "");
		}
		return key;
	}

	/**
	 * A non-empty custom appkey takes precedence over the stored APP_KEY. An empty custom value
	 * falls back to APP_KEY, and then to "".
	 */
	public String getAppKey() {
		String key = this.getCustomAppkey();
		if (TextUtils.isEmpty(key)) {
			key = YYIMPreferenceConfig.getInstance()
					.getString("APP_KEY", "");
		}
		return key;
	}

	/**
	 * Defaults to 80 when no port is stored.
	 */
	public int getServletPort() {
		return YYIMPreferenceConfig.getInstance().getInt("SERVLET_PORT", 80);
	}

	/**
	 * Defaults to 443 when no SSL port is stored.
	 */
	public int getSSLShortServletPort() {
		return YYIMPreferenceConfig.getInstance().getInt("SSL_SERVLET_PORT", 443);
	}

	/**
	 * These loaded-in-customer flags are global, not per user, and default to false.
	 */
	public boolean getRosterLoadedInCustomer() {
		return (YYIMPreferenceConfig.getInstance()
				.getBoolean(
						"ROSTER_LOADED_IN_CUSTOMER",
						false));
	}

	public void setRosterLoadedInCustomer(boolean isCustomer) {
		YYIMPreferenceConfig
				.getInstance()
				.setBoolean(
						"ROSTER_LOADED_IN_CUSTOMER",
						isCustomer);
	}

	public void setTokenLoadedInCustomer(boolean isCustomer) {
		YYIMPreferenceConfig
				.getInstance()
				.setBoolean(
						"TOKEN_LOADED_IN_CUSTOMER",
						isCustomer);
	}

	public boolean getTokenLoadedInCustomer() {
		return (YYIMPreferenceConfig.getInstance()
				.getBoolean(
						"TOKEN_LOADED_IN_CUSTOMER",
						false));
	}

	public boolean getChatGroupLoadedInCustomer() {
		return (YYIMPreferenceConfig.getInstance()
				.getBoolean(
						"CHATGROUP_LOADED_IN_CUSTOMER", false));
	}

	public void setChatGroupLoadedInCustomer(boolean isCustomer) {
		YYIMPreferenceConfig
				.getInstance()
				.setBoolean("CHATGROUP_LOADED_IN_CUSTOMER",
						isCustomer);
	}

	public boolean getUserLoadedInCustomer() {
		return (YYIMPreferenceConfig.getInstance().getBoolean(
				"USER_LOADED_IN_CUSTOMER", false));
	}

	public void setUserLoadedInCustomer(boolean isCustomer) {
		YYIMPreferenceConfig.getInstance().setBoolean(
				"USER_LOADED_IN_CUSTOMER", isCustomer);
	}

	public boolean getChatGroupMemberLoadedInCustomer() {
		return (YYIMPreferenceConfig
				.getInstance()
				.getBoolean(
						"MEMBER_LOADED_IN_CUSTOMER",
						false));
	}

	public void setChatGroupMemberLoadedInCustomer(boolean isCustomer) {
		YYIMPreferenceConfig
				.getInstance()
				.setBoolean(
						"MEMBER_LOADED_IN_CUSTOMER",
						isCustomer);
	}

	public String getImServer() {
		return YYIMPreferenceConfig.getInstance().getString("IM_SERVER",
				"core.messaging.example");
	}

    public String getImServerName() {
		return YYIMPreferenceConfig.getInstance().getString("IM_SERVER_NAME",
				"chat.messaging.example");
	}

    /**
     * The port is returned as a String, unlike the int ports elsewhere in this class.
     */
    public String getImServerPort() {
		return YYIMPreferenceConfig.getInstance().getString("IM_SERVER_PORT",
				"5227");
	}

	private String getFullPath(String path) {
		if (!JUMPHelper.isAbsoluteUrl(path)) {
			path = getIMShortScheme() + "://" + getIMShortServer() + path;
		}
		return path;
	}

	public String getFileServer() {
		String url = YYIMPreferenceConfig.getInstance().getString("FILE_SERVER",
				"/sysadmin/rest/resource");
		return getFullPath(url);
	}

	/**
	 * Prepends only the scheme and does not pass through getFullPath. The stored value must
	 * therefore be host plus path, with no scheme of its own.
	 */
	public String getUploadFileServer() {
		return getIMShortScheme() + "://" + YYIMPreferenceConfig.getInstance().getString("UPLOAD_FILE_SERVER",
				"upload.messaging.example/sysadmin/rest/resource");
	}

	/**
	 * Prepends only the scheme, like the upload server. The stored value must be host plus path,
	 * with no scheme.
	 */
	public String getDownloadFileServer() {
		return getIMShortScheme() + "://" + YYIMPreferenceConfig.getInstance().getString("DOWNLOAD_FILE_SERVER",
				"download.messaging.example/sysadmin/rest/resource");
	}

	public String getChatGroupDomainPrefix() {
		return YYIMPreferenceConfig.getInstance().getString(
				"CHATGROUP_DOMAIN_PREFIX", "conference");
	}

	/**
	 * 获取消息推送监听器
	 *
	 * @return YYMessageNotifyListener对象实例
	 */
	public YYMessageNotifyListener getMessageNotifyListener() {
		return messageNotifyListener;
	}

	/**
	 * 设置消息推送监听器
	 *
	 * @param listener
	 *            消息推送监听器
	 */
	public void setMessageNotifyListener(YYMessageNotifyListener listener) {
		this.messageNotifyListener = listener;
	}

	public void setAutoAcceptRosterInvite(boolean isAutoAccept) {
		YYIMPreferenceConfig.getInstance().setBoolean(
				"AUTO_ACCEPT_ROSTER", isAutoAccept);
	}

	public boolean getAutoAcceptRosterInvite() {
		return (YYIMPreferenceConfig.getInstance()
				.getBoolean(
						"AUTO_ACCEPT_ROSTER", false));
	}

	public void setAutoRefuseRosterInvite(boolean isAutoRefuse) {
		YYIMPreferenceConfig
				.getInstance()
				.setBoolean(
						"AUTO_REFUSE_ROSTER",
						isAutoRefuse);
	}

	public boolean getAutoRefuseRosterInvite() {
		return (YYIMPreferenceConfig.getInstance()
				.getBoolean(
						"AUTO_REFUSE_ROSTER", false));
	}

	public String getModifyPasswordServlet() {
		String url = YYIMPreferenceConfig.getInstance().getString(
				"MODIFY_PASSWORD_SERVLET",
				"/sysadmin/rest/user");
		return getFullPath(url);
	}

	public String getMessageVersionServer() {
		String url = YYIMPreferenceConfig.getInstance().getString(
				"MESSAGE_VERSION_SERVER",
				"/sysadmin/rest/version");
		return getFullPath(url);
	}

	public String getGroupMessageVersionServer() {
		String url = YYIMPreferenceConfig.getInstance().getString(
				"GROUP_MESSAGE_VERSION_SERVER",
				"/sysadmin/rest/user/muc/version");
		return getFullPath(url);
	}

	/**
	 * 获取消息会话版本号
	 *
	 * @return 版本号
	 */
	public long getMessageVersion() {
		// Per-user conversation version. -1 means no version has been stored yet.
		return (YYIMPreferenceConfig.getInstance()
				.getLong(
						"MESSAGE_VERSION_"
								+ YYIMSessionManager.getInstance().getUserId(), -1L));
	}

	/**
	 * 保存消息会话版本号
	 *
	 * @param version 版本号
	 */
	public void setMessageVersion(long version) {
		YYIMPreferenceConfig
				.getInstance()
				.setLong(
						"MESSAGE_VERSION_"
								+ YYIMSessionManager.getInstance().getUserId(),
						version);
	}

	/**
	 * The id is normalised with getFullId so that isCloudDiskPublicManager finds the same key.
	 */
	public void setCloudDiskPublicManagerMark(int mangerMark, String userId) {
		String fullId = JUMPHelper.getFullId(userId);
		YYIMPreferenceConfig
				.getInstance()
				.setInt("CLOUD_DISK_PUBLIC_MANAGER_" + fullId,
						mangerMark);
	}

	/**
	 * Only a stored value of exactly 1 counts as a manager. The default 0 and any other number
	 * mean not a manager.
	 */
	public boolean isCloudDiskPublicManager(String userId) {
		String fullId = JUMPHelper.getFullId(userId);
		int mangerMark = YYIMPreferenceConfig
				.getInstance()
				.getInt(
						"CLOUD_DISK_PUBLIC_MANAGER_" + fullId,
						0);
		return mangerMark == 1;
	}

	/**
	 * 设置是否是单向关系
	 *
	 * @param isOneWayRelationship
	 *            是否是单向关系
	 */
	public void setIsOneWayRosterRelationship(boolean isOneWayRelationship) {
		YYIMPreferenceConfig.getInstance().setBoolean(
				"ONE_WAY_RELATIONSHIP", isOneWayRelationship);
	}

	/**
	 * 是否是单向关系
	 */
	public boolean isOneWayRosterRelationship() {
		return (YYIMPreferenceConfig.getInstance()
				.getBoolean(
						"ONE_WAY_RELATIONSHIP", false));
	}

	/**
	 * Defaults to 5223 when no SSL socket port is stored.
	 */
	public int getSLLSocketPort(){
		return YYIMPreferenceConfig.getInstance().getInt("IM_SSL_SERVER_PORT",5223);
	}

	/**
	 * Defaults to true, so the SSL connection is used unless this is turned off.
	 */
	public boolean isSLLConnect(){
		return YYIMPreferenceConfig.getInstance().getBoolean("IS_SLL_CONNECT",true);
	}


	public void setConferenceUrl(String url){
		YYIMPreferenceConfig.getInstance().setString("CONFERENCE_URL", url);
	}

	/**
	 * Returns an absolute default and does not pass through getFullPath.
	 */
	public String getConferenceUrl(){
		return YYIMPreferenceConfig.getInstance().getString("CONFERENCE_URL",
				"http://meetings.example/httpIntf/createConference.do");
	}

	public String getIMConferenceUrl(){
		String url = YYIMPreferenceConfig.getInstance().getString("IM_CONFERENCE_URL",
				"/sysadmin/rest/user/voip/make");
		return getFullPath(url);
	}

	/**
	 * 获取群成员信息需要更新的时间戳
	 * @param userId
	 * 				获取该时间戳的登录用户id
	 */
	public long getGroupMaxTs(String userId) {
		userId = JUMPHelper.getFullId(userId);
		return YYIMPreferenceConfig.getInstance().getLong("GALNOVEX_IM_GROUP_MAX_TS2_" + userId, -1L);
	}
	
	/**
	 * 设置群成员信息需要更新的时间戳，仅在新时间戳更大时保存
	 * @param timeStamp
	 * 			时间戳
	 * @param userId
	 * 			登录用户id，保存该时间戳的登录用户id
	 */
	public void setGroupMaxTs(long timeStamp, String userId) {
		// Normalises the id with JUMPHelper.getFullId before building the key, so the same user
		// maps to one key whichever form of the id the caller passes. getGroupMaxTs normalises
		// again, so the two methods always agree on the key.
		userId = JUMPHelper.getFullId(userId);
		// Saves only when the new timestamp is strictly greater than the stored one, so the value
		// never moves backwards. The stored default is -1, so the first call with any timestamp of
		// 0 or more always saves. An equal or older timestamp is ignored.
		if (timeStamp > getGroupMaxTs(userId)) {
			YYIMPreferenceConfig.getInstance().setLong("GALNOVEX_IM_GROUP_MAX_TS2_" + userId, timeStamp);
		}
	}

	/**
	 * 获取加载方式，如果是通过时间戳的方式加载群组根据返回true，默认为true
	 */
	public boolean isLoadChatGroupByVersion() {
		// The Javadoc describes this as the time-stamp loading mode.
		return YYIMPreferenceConfig.getInstance()
				.getBoolean("GALNOVEX_IM_LOAD_CHATGROUP_BY_VERSION", true);
	}	
	
	
	/**
	 * 设置加载方式，如果是时间戳的方式加载群组根据返回true，默认为true
	 * @param isLoadChatGroupByVersion
	 */
	public void setLoadChatGroupByVersion(boolean isLoadChatGroupByVersion) {
		YYIMPreferenceConfig.getInstance().setBoolean("GALNOVEX_IM_LOAD_CHATGROUP_BY_VERSION",
				isLoadChatGroupByVersion);
	}

	public boolean isEnableMessageSync() {
	    return YYIMPreferenceConfig.getInstance()
                .getBoolean("GALNOVEX_IM_ENABLE_MESSAGE_SYNC", YYIMConfigConstants.GALNOVEX_IM_DEFAULT_ENABLE_MESSAGE_SYNC);
    }

    public void enableMessageSync(boolean enableMessageSync) {
        YYIMPreferenceConfig.getInstance()
                .setBoolean("GALNOVEX_IM_ENABLE_MESSAGE_SYNC", enableMessageSync);
	}

	/**
	 * The %s placeholders are filled by callers with String.format. A replacement value must keep
	 * the same number and order of placeholders.
	 */
	public String getRtcVendorKeyUrl() {
		String url = YYIMPreferenceConfig.getInstance().getString("RTC_VENDOR_KEY_URL",
				"/sysadmin/rest/user/phosvraccount/%s/%s/%s/vendorkey");
		return getFullPath(url);
	}

    public void setRtcVendorkeyUrl(String key) {
        YYIMPreferenceConfig.getInstance().setString("RTC_VENDOR_KEY_URL", key);
    }

	/**
	 * The key combines the account id with the current appKey and etpKey. Changing either key
	 * later makes values stored before the change unreachable through getRtcVendorKey.
	 */
	public void setRtcVendorKey(String key,String accounId) {
		YYIMPreferenceConfig.getInstance()
				.setString(accounId + getAppKey() + getEtpKey() + "RTC_VENDOR_KEY", key);
	}

	/**
	 * Must build the key exactly as setRtcVendorKey does. An unknown entry gives "".
	 */
	public String getRtcVendorKey(String accountId) {
		return YYIMPreferenceConfig.getInstance()
				.getString(accountId + getAppKey() + getEtpKey() + "RTC_VENDOR_KEY", "");
	}

	/**
	 * 获取创建二维码URL
	 */
	public String getCreateQrCodeUrl() {
		// Relative default. The %s slots must be filled by the caller before use.
		String url = YYIMPreferenceConfig.getInstance().getString("GALNOVEX_IM_CREATE_QRCODE",
				"/sysadmin/rest/user/%s/%s/mucqrcode");
		return getFullPath(url);
	}

	/**
	 * 获取二维码信息的URL
	 */
	public String getQrcodeInfoUrl() {
		String url = YYIMPreferenceConfig.getInstance().getString("GALNOVEX_IM_QRCODE_INFO",
				"/sysadmin/rest/user/%s/%s/mucqrcode/info");
		return getFullPath(url);
	}

	/**
	 * 获取网络会议录像的URL
	 *
	 */
	public String getNetMeetinRecoredUrl(){
		String url = YYIMPreferenceConfig.getInstance().getString("NET_MEETING_RECORED",
				"/sysadmin/rest/user/%s/%s/netconference/%s");
		return getFullPath(url);
	}

	/**
	 * 获取删除网络会议录像的URL
	 *
	 */
	public String getDelNetMeetingRecoredUrl(){
		String url = YYIMPreferenceConfig.getInstance().getString("DELETE_NET_MEETING_RECORED",
				"/sysadmin/rest/user/%s/%s/netconference/%s/%s/record");
		return getFullPath(url);
	}

    /**
     * 获取记录办公录像详细信息接口
     *
     */
    public String getNetMeetinRecoredDetailUrl(){
        String url = YYIMPreferenceConfig.getInstance().getString("NET_MEETING_RECORED_DETAIL",
                "/sysadmin/rest/user/%s/%s/netconference/%s/%s/record/info");
        return getFullPath(url);
    }

    /**
     * 获取取消会议预约接口URL
     *
     */
    public String getCancelNetMeetinReservationUrl(){
        String url = YYIMPreferenceConfig.getInstance().getString("CANCEL_NET_MEETING_RESERVATION",
                "/sysadmin/rest/user/%s/%s/netconference/reservation/%s");
        return getFullPath(url);
    }

    /**
     * 获取删除参会人员接口URL
     *
     */
    public String getDelNetMeetingMemberReservationUrl(){
        String url = YYIMPreferenceConfig.getInstance().getString("DELETE_NET_MEETING_MEMBER_RESERVATION", "/sysadmin/rest/user/%s/%s/netconference/reservation/%s/members");
        return getFullPath(url);
    }

    /**
     * 获取添加参会人员接口URL
     *
     */
    public String getInviteNetMeetingMemberReservationUrl(){
        String url = YYIMPreferenceConfig.getInstance().getString("INVITE_NET_MEETING_MEMBER_RESERVATION",
                "/sysadmin/rest/user/%s/%s/netconference/reservation/members");
        return getFullPath(url);
    }

    /**
     * 获取创建网络会议预约URL
     *
     */
    public String getCreateNetMeetingReservationUrl(){
		String url = YYIMPreferenceConfig.getInstance().getString("CREATE_NET_MEETING_RESERVATION", "/sysadmin/rest/user/%s/%s/netconference/reservation");
		return getFullPath(url);
    }

	/**
	 * Host used by getFullPath for every relative URL. It must not end with "/", because paths
	 * begin with one.
	 */
	public String getIMShortServer() {
		return YYIMPreferenceConfig.getInstance().getString("IM_SHORT_SERVER", "chat.messaging.example");
	}

	/**
	 * Scheme used for full paths and for the upload and download servers. It is written without
	 * "://".
	 */
	public String getIMShortScheme() {
		return YYIMPreferenceConfig.getInstance().getString("IM_SHORT_SCHEME", "https");
	}

    public boolean isVoipOnCalenderEnable() {
        return YYIMPreferenceConfig.getInstance().getBoolean(
                "VOIP_ON_CALENDER_ENABLE",
                YYIMConfigConstants.DEFAULT_VOIP_ON_CALENDER_ENABLE);
    }
	public void setVoipOnCalenderEnable(boolean b) {
        YYIMPreferenceConfig.getInstance().setBoolean(
                "VOIP_ON_CALENDER_ENABLE", b);
    }

	/**
	 * 获取按时间戳加载群组成员的URL
	 */
	public String getChatGroupMembersByTsUrl() {
		String url = YYIMPreferenceConfig.getInstance().getString("CHAT_GROUP_MEMBERS_BY_TS",
				"/sysadmin/rest/user/%s/%s/rooms/%s/%s/version/members");
		return getFullPath(url);
	}

    public String getChatGroupMediasUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("CHAT_GROUP_MEDIAS",
                "/sysadmin/rest/user/%s/%s/shareattachment/room/attachment/%s/%s");
        return getFullPath(url);
    }

    public String getChatGroupMediasSearchUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("CHAT_GROUP_MEDIAS_SEARCH", YYIMConfigConstants.DEFAULT_CHAT_GROUP_MEDIAS_SEARCH);
        return getFullPath(url);
    }

    public String getChatMediasUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("CHAT_MEDIAS", YYIMConfigConstants.DEFAULT_CHAT_MEDIAS);
        return getFullPath(url);
    }

    public String getChatMediasSearchUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("CHAT_MEDIAS_SEARCH", YYIMConfigConstants.DEFAULT_CHAT_MEDIAS_SEARCH);
        return getFullPath(url);
    }

    public String getUserTagUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("SET_USER_TAG", YYIMConfigConstants.DEFAULT_SET_USER_TAG);
        return getFullPath(url);
    }

    public String getRosterTagUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString(YYIMConfigConstants.SET_ROSTER_TAG, YYIMConfigConstants.DEFAULT_SET_ROSTER_TAG);
        return getFullPath(url);
    }

    public String getPubAccountTagUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString(YYIMConfigConstants.SET_PUBACCOUNT_TAG, YYIMConfigConstants.DEFAULT_SET_PUBACCOUNT_TAG);
        return getFullPath(url);
    }

    public String getPubAccountMenuUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString(YYIMConfigConstants.GET_PUBACCOUNT_TAG_MENU, YYIMConfigConstants.DEFAULT_GET_PUBACCOUNT_TAG_MENU);
        return getFullPath(url);
    }

    public String getPubAccountMenuEventUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString(YYIMConfigConstants.GET_PUBACCOUNT_TAG_MENU_EVENT, YYIMConfigConstants.DEFAULT_GET_PUBACCOUNT_TAG_MENU_EVENT);
        return getFullPath(url);
    }

    public String getMessageDigestUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("GET_MESSSAGE_DIGEST",
                "/sysadmin/rest/user/%s/%s/%s/contactsmessage/digest");
        return getFullPath(url);
    }

    public String getChatGroupMessageHistoryUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("GET_CHAT_GROUP_MESSAGE_HISTORY",
                "/sysadmin/rest/user/%s/%s/%s/msghistory/groupchat/%s/version/%s/%s");
        return getFullPath(url);
    }

    public String getPubAccountMessageHistoryUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("GET_PUBACCOUNT_MESSAGE_HISTORY",
                "/sysadmin/rest/user/%s/%s/%s/msghistory/pubaccount/%s/version/%s/%s");
        return getFullPath(url);
    }

    public String getUserMessageHistoryUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("GET_USER_MESSAGE_HISTORY",
                "/sysadmin/rest/user/%s/%s/%s/msghistory/user/%s/version/%s/%s");
        return getFullPath(url);
    }

    public String getLoadRecentChatUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("GET_LOAD_RECENTCHAT_URL",
                "/sysadmin/rest/user/%s/%s/%s/contactsmessage/digests");
        return getFullPath(url);
    }

    public String getUserProfileUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("GET_USER_PROFILE",
                "/sysadmin/rest/user/%s/%s/%s/profile");
        return getFullPath(url);
    }

    public String getSetUserMessageMuteUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("SET_USER_MESSAGE_MUTE",
                "/sysadmin/rest/user/%s/%s/%s/profile/mute");
        return getFullPath(url);
    }

    public String getSetUserMessagePushUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("SET_USER_MESSAGE_PUSH",
                "/sysadmin/rest/user/%s/%s/%s/profile/stick");
        return getFullPath(url);
    }

    public String getGroupMessageRevokeUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("GROUP_MESSAGE_REVOKE",
                "/sysadmin/rest/user/%s/%s/revokeservice/groupmessage/%s");
        return getFullPath(url);
    }

    public String getMessageRevokeUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("MESSAGE_REVOKE",
                "/sysadmin/rest/user/%s/%s/revokeservice/personalmessage/%s");
        return getFullPath(url);
    }

    /**
     * The user id is appended with no separator. Defaults to true, so digests are loaded until
     * this is set to false.
     */
    public boolean getUserNeedLoadDigest(String userId) {
        return YYIMPreferenceConfig.getInstance().getBoolean("USER_LOAD_DIGEST" + userId, true);
    }

    public void setUserNeedLoadDigest(String userId, boolean needLoad) {
        YYIMPreferenceConfig.getInstance().setBoolean("USER_LOAD_DIGEST" + userId,
                needLoad);
    }

    public String getViewMessageFileUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("VIEW_MESSAGE_FILE",
                "/sysadmin/document/transform/resource/html");

        if (!JUMPHelper.isAbsoluteUrl(url)) {
            url = "http://" + getIMShortServer() + url;
        }
        return url;
    }

    /**
     * The key joins sender, group and id with no separator. Different triples whose concatenation
     * is the same string share one flag.
     */
    public void setUserViewedSubsribed(String sender, String group, String id, boolean viewed){
        YYIMPreferenceConfig.getInstance().setBoolean("USER_VIEWED_SUBSRIBED" + sender + group + id,
                viewed);
    }

    public boolean getUserViewedSubsribed(String sender, String group, String id) {
        return YYIMPreferenceConfig.getInstance().getBoolean("USER_VIEWED_SUBSRIBED"  + sender + group + id, false);
    }

    public String getPubaccountInfoUrl() {
        String url = YYIMPreferenceConfig.getInstance().getString("PUBACCOUNT_INFO_URL",
                "/sysadmin/rest/user/%s/%s/%s/%s/pubaccount/info");

        return getFullPath(url);
    }

	public String getEsnSpaceTokenUrl(){
		String url = YYIMPreferenceConfig.getInstance().getString("ESN_SPACE_TOKEN_URL",
				"/sysadmin/rest/stellar/upesn/%s/%s/%s/%s/token");
		return getFullPath(url);
	}


	public String getChatGroupListUrl(){
		String url = YYIMPreferenceConfig.getInstance().getString("CHAT_GROUP_LIST_URL",
				"/sysadmin/rest/user/%s/%s/%s/room/increment");
		return getFullPath(url);
	}

	public String getNoPushStatusUrl(){
		String url = YYIMPreferenceConfig.getInstance().getString("CHAT_NO_PUSH_STATUS_URL",
				"/sysadmin/rest/user/%s/%s/%s/profile/push");
		return getFullPath(url);
	}

	/**
	 * -1 means recent chats have not yet been loaded for this user. The id is appended without a
	 * separator or normalisation.
	 */
	public long getUserLoadRecentChatTs(String userid) {
		return YYIMPreferenceConfig.getInstance().getLong("USER_LOAD_RECENTCHAT_TS" + userid, -1L);
	}

	public void setUserLoadRecentChatTs(String userid, long timeStamp) {
		YYIMPreferenceConfig.getInstance().setLong("USER_LOAD_RECENTCHAT_TS" + userid, timeStamp);
	}

	public String getLoadPubaccountListUrl(){
		String url = YYIMPreferenceConfig.getInstance().getString("LOAD_PUBACCOUNT_LIST_URL",
			"/sysadmin/rest/user/%s/%s/pubaccount/%s/items");
		return getFullPath(url);
	}

	public void setESNPubaccountUrl(String url){
		YYIMPreferenceConfig.getInstance().setString("ESN_PUBACCOUNT_URL", url);
	}


	/**
	 * Absolute default with no trailing slash. The scene and H5 URLs are appended directly to it.
	 */
	public String getESNPubaccountUrl() {
		return YYIMPreferenceConfig.getInstance().getString("ESN_PUBACCOUNT_URL",
			"http://accounts.portal.example");
	}

	public String getServerTimeUrl() {
		String url = YYIMPreferenceConfig.getInstance().getString("GET_SERVER_TIME_URL",
			"/sysadmin/rest/system/time");

		return getFullPath(url);
	}

	/**
	 * Stored under SERVLET_TIME. The default 0 means no offset between server and local time.
	 */
	public void setServerDiffLoacalTime(long ts){
		YYIMPreferenceConfig.getInstance().setLong("SERVLET_TIME",ts);
	}

	public long getServerDiffLoacalTime(){
		return YYIMPreferenceConfig.getInstance().getLong("SERVLET_TIME",0L);
	}

	/**
	 * Built from the ESN pubaccount base URL, not getFullPath. The base must have no trailing
	 * slash, or the result contains "//".
	 */
	public String getSenceInfoUrl(){
		return getESNPubaccountUrl() + "/upesnpub/rest/imscene/%s";
	}

	/**
	 * Same base-URL concatenation as getSenceInfoUrl, so the same trailing-slash rule applies.
	 */
	public String getEsnH5Token() {
		return getESNPubaccountUrl() + "/upesnpub/rest/api/msgToTask/url";
	}

	public String getRedPacketNotifyUrl() {
	    String url = YYIMPreferenceConfig.getInstance().getString("REDPACKET_NOTIFY",
                "/sysadmin/rest/user/%s/%s/luckymoney/msg");

        return getFullPath(url);
    }

	public String getDocViewUrl() {
	    String url = YYIMPreferenceConfig.getInstance().getString("DOC_VIEW_URL",
			"/sysadmin/rest/%s/%s/doc/view");

		return getFullPath(url);
	}

	public String getRemoveRecentChatUrl() {
	    String url = YYIMPreferenceConfig.getInstance().getString("REMOVE_RECENT_CHAT_URL",
			"/sysadmin/rest/user/%s/%s/%s/contacts/%s/%s");

		return getFullPath(url);
	}

	public String getSetHMSDeviceTokenUrl() {
		String url = YYIMPreferenceConfig.getInstance().getString("SET_HMS_DEVICE_TOKEN_URL",
				"/sysadmin/rest/user/%s/%s/%s/android/huawei");

		return getFullPath(url);
	}
}
