/*
 * Resolves the app's IM folders under one "yyim" root, on external app storage when it is mounted,
 * otherwise in internal storage. Image, audio and cache folders are created on demand.
 */
package com.galnovex.sns.im.util.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * IM文件目录:外部存储可用时在应用的外部目录下,否则在应用的内部目录下
 */
public class YMStorageUtil {

	private static File root(Context context) {
		File dir = null;
		// getExternalFilesDir can still return null, which the next check falls back from.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalFilesDir(null);
		}
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return new File(dir, "yyim");
	}

	private static File sub(Context context, String name) {
		File dir = new File(root(context), name);
		// The result of creating the folder is ignored; the path is returned either way.
		checkDirPath(dir);
		return dir;
	}

	/**
	 * 外部存储根目录
	 */
	public static File getExternalDir() {
		return Environment.getExternalStorageDirectory();
	}

	public static File getImagePath(Context context) {
		return sub(context, "image");
	}

	public static File getAudioPath(Context context) {
		return sub(context, "audio");
	}

	public static File getLogPath(Context context) {
		// Unlike the other paths, the log folder is not created here.
		return new File(root(context), "log");
	}

	/**
	 * 按消息类型分目录缓存下载的资源,例如类型8(图片)在cache/8下
	 */
	public static File getCachePath(Context context, int type) {
		return sub(context, "cache" + File.separator + type);
	}

	/**
	 * 目录不存在时建立;返回目录是否可用
	 */
	public static boolean checkDirPath(File dir) {
		// False for null or when a regular file occupies the path, since it is neither a directory
		// nor creatable.
		return dir != null && (dir.isDirectory() || dir.mkdirs());
	}

	public static boolean checkDirPath(String path) {
		return path != null && checkDirPath(new File(path));
	}
}
