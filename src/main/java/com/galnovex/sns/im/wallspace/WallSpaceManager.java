/*
 * Singleton that hands out the file-space token, either the one saved in preferences or one
 * fetched through the session manager.
 */
package com.galnovex.sns.im.wallspace;

import android.text.TextUtils;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMSessionManager;

/**
 * 文件空间的访问令牌,与IM登录的令牌相同
 */
public class WallSpaceManager {

	private static final WallSpaceManager instance = new WallSpaceManager();

	private WallSpaceManager() {
	}

	public static WallSpaceManager getInstance() {
		return instance;
	}

	/**
	 * @param cached 为真时只取已保存的令牌(没有则为null);为假时向令牌提供者取新的
	 */
	public String getToken(boolean cached) {
		if (cached) {
			// Reads the "TOKEN" preference and maps an empty value to null.
			String token = YYIMPreferenceConfig.getInstance().getString("TOKEN", "");
			return TextUtils.isEmpty(token) ? null : token;
		}
		return YYIMSessionManager.getInstance().getToken();
	}
}
