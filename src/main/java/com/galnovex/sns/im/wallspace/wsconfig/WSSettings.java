/*
 * Singleton whose app and enterprise keys are read from YYIMSettings on every call.
 */
package com.galnovex.sns.im.wallspace.wsconfig;

import com.galnovex.sns.im.core.YYIMSettings;

/**
 * 文件空间的设置:应用与企业标识同IM设置
 */
public class WSSettings {

	private static final WSSettings instance = new WSSettings();

	private WSSettings() {
	}

	public static WSSettings getInstance() {
		return instance;
	}

	public String getAppKey() {
		return YYIMSettings.getInstance().getAppKey();
	}

	public String getEtpKey() {
		return YYIMSettings.getInstance().getEtpKey();
	}
}
