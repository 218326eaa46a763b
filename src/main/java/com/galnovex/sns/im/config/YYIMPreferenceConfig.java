/*
 * Gives the SDK one entry point for typed get, set and remove calls on the private
 * SharedPreferences file named by PREFERENCE_NAME. No handle is cached. Each call finds the file
 * again through prefs(), so every call needs YYIMChat to hold an application context first.
 * Setters use commit(), which writes to storage before it returns, and its boolean result does not
 * reach the caller.
 */
package com.galnovex.sns.im.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnovex.sns.im.core.YYIMChat;

/**
 * IM SDK的本地设置(SharedPreferences "yyim_config")。
 * IM服务器由以下键决定:IM_SERVER(主机)、IM_SERVER_PORT(端口,文本)、IM_SERVER_NAME(服务名/域)、
 * IS_SLL_CONNECT(是否SSL);REST接口由IM_SHORT_SERVER、IM_SHORT_SCHEME等决定,见YYIMSettings。
 */
public class YYIMPreferenceConfig {

	private static final String PREFERENCE_NAME = "yyim_config";

	private static final YYIMPreferenceConfig instance = new YYIMPreferenceConfig();

	private YYIMPreferenceConfig() {
	}

	public static YYIMPreferenceConfig getInstance() {
		return instance;
	}

	/**
	 * Fails fast with IllegalStateException when there is no context. A getter or setter called
	 * before YYIMChat has its context therefore throws instead of returning the default value.
	 */
	private SharedPreferences prefs() {
		Context context = YYIMChat.getInstance().getAppContext();
		if (context == null) {
			throw new IllegalStateException("YYIMChat is not initialised");
		}
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public void setString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public void setInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return prefs().getLong(key, defValue);
	}

	public void setLong(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}

	public void remove(String key) {
		prefs().edit().remove(key).commit();
	}
}
