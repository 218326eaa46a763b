package com.selrivo.youpu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {

	public static final String CACHE_FILE_NAME = "galnovex_news_cache";
	private static SharedPreferences mSharedPreferences;

	public static void putBoolean(Context ctx, String key, boolean value) {
		// The preferences are loaded on the first call and kept. Every later Context argument is
		// ignored.
		if (mSharedPreferences == null) {
			mSharedPreferences = ctx.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
		}
		// commit() writes to disk synchronously on the calling thread.
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context ctx, String key, boolean defValue) {
		if (mSharedPreferences == null) {
			mSharedPreferences = ctx.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
		}
		return mSharedPreferences.getBoolean(key, defValue);
	}

	public static void putString(Context ctx, String key, String value) {
		if (mSharedPreferences == null) {
			mSharedPreferences = ctx.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
		}
		mSharedPreferences.edit().putString(key, value).commit();
	}

	public static String getString(Context ctx, String key, String defValue) {
		if (mSharedPreferences == null) {
			mSharedPreferences = ctx.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
		}
		return mSharedPreferences.getString(key, defValue);
	}
}
