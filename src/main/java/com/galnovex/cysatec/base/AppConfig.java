package com.galnovex.cysatec.base;

import android.text.TextUtils;

import java.io.Serializable;

public class AppConfig implements Serializable {
	
	/**强制升级最低版本*/
	public String versionCode;
	/**应用的地址*/
	public String versionUrl;
	/**标题*/
	public String title;
	/**详情*/
	public String content;
	/**备注*/
	public String[] info;

	public static String appId;

	/**
	 * Static values live for the whole process and are shared by every instance.
	 */
	public static String getAppId() {
		return appId;
	}

	public static void setAppId(String appId) {
		AppConfig.appId = appId;
	}

	public static String appPackageName;

	public static String getAppPackageName() {
		return appPackageName;
	}

	public static void setAppPackageName(String appPackageName) {
		AppConfig.appPackageName = appPackageName;
	}

	public static String getShortAppPackageName(){
		// Falls back to the version code when no package name is set; the fallback stays in
		// appPackageName.
		if (TextUtils.isEmpty(appPackageName))
			appPackageName = BaseApplication.getVersionCode();
		// Throws StringIndexOutOfBoundsException when the value has fewer than 5 characters.
		return appPackageName.substring(0,5);
	}
	
	
}
