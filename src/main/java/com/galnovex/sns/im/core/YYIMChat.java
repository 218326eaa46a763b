package com.galnovex.sns.im.core;

import android.content.Context;
import android.text.TextUtils;

import com.galnovex.sns.im.cache.BaseFileCache;
import com.galnovex.sns.im.exception.YYIMIllegalAppStateException;
import com.galnovex.sns.im.log.YYIMLogger;

public class YYIMChat {
	private static final String TAG = "YYIMChat";
	private Context appContext;

	/** 本地cache缓冲 **/
	/** 内存缓冲 **/
	protected BaseFileCache memCache;
	/** 硬盘缓冲 **/
	protected BaseFileCache fileCache;

	/**
	 * Created eagerly, so getInstance() never returns null; init() must still run before
	 * appContext is usable.
	 */
	private static YYIMChat instance = new YYIMChat();
	/** 是否始终自动登录 **/
	private static boolean isAutoLogin = true;
	private boolean sdkInited = false;

	private YYIMChat() {
	}

	/**
	 * 单例
	 * 
	 * @return YYIM实例对象
	 */
	public static synchronized YYIMChat getInstance() {
		return instance;
	}


	/**
	 * YYIM版本号
	 * 
	 * @return YYIM版本号
	 */
	public static String getSdkversion() {
		return "android-v2.6";
	}

	public static void setAutoLogin(boolean alogin) {
		isAutoLogin = alogin;
	}

	/***
	 * 初始化YYIM
	 * 
	 * @param context
	 *            The application context
	 */
	public void init(Context context) {
		if (context == null) {
			throw new YYIMIllegalAppStateException("the context must not be null");
		}
		// A second init() is ignored, so the first context passed is the one kept.
		if (isSdkInited()) {
			YYIMLogger.d(TAG, "galnovex im already inited");
			return;
		}
		// The application context is kept rather than the caller's, so an Activity passed here is
		// not retained.
		appContext = context.getApplicationContext();
		YYIMLogger.d(TAG, "galnovex im init in process:" + android.os.Process.myPid());

		sdkInited = true;
	}

	/***
	 * 是否可以自动登录
	 */
	public static boolean isAllowAutoLogin() {
		// Auto login needs the flag, a past successful login and a non-empty stored account.
		return isAutoLogin && JUMPManager.getInstance().ifEverLoginSuccess()
				&& !TextUtils.isEmpty(YYIMSessionManager.getInstance().getAccount());
	}

	public boolean isSdkInited() {
		return sdkInited;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void configLogger(int level, boolean stdEnable, boolean fileEnable, boolean uploadEnable) {
		YYIMLogger.config(level, stdEnable, fileEnable, uploadEnable);
	}

	/**
	 * 获取图片缓冲
	 * 
	 * @return 图片缓冲
	 */
	public BaseFileCache getFileCache() {
		// Lazy and unsynchronized; before init() appContext is null and the cache is built with
		// it.
		if (fileCache == null) {
			BaseFileCache.CacheParams cacheParams = new BaseFileCache.CacheParams(appContext, "DiskCache");
			BaseFileCache fc = new BaseFileCache(cacheParams);
			setFileCache(fc);
		}
		return fileCache;
	}

	/**
	 * 获取图片缓冲
	 * 
	 * @return 图片缓冲
	 */
	public BaseFileCache getMemCache() {
		if (memCache == null) {
			BaseFileCache.CacheParams cacheParams = new BaseFileCache.CacheParams(appContext, "DiskCache");
			// Same parameters as the file cache, with disk caching turned off so only memory is
			// used.
			cacheParams.diskCacheEnabled = false;
			BaseFileCache memC = new BaseFileCache(cacheParams);
			setMemCache(memC);
		}
		return memCache;
	}

	/**
	 * 配置图片缓冲
	 * 
	 * @param cache
	 *            图片缓存
	 */
	public void setFileCache(BaseFileCache cache) {
		fileCache = cache;
	}

	/**
	 * 配置图片缓冲
	 * 
	 * @param cache
	 *            图片缓存
	 */
	public void setMemCache(BaseFileCache cache) {
		memCache = cache;
	}
}
