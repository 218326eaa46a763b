package com.galnovex.cysatec.base.esn.manager;

import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.util.MD5Util;
import com.galnovex.cysatec.base.esn.util.NetWorkUtils;

import java.io.File;

/**
 * 音频文件的保存
 * 
 */
public class VoiceManager {

	private static final String CACHE_DIR = "voice";

	/**
	 * The cache file name is the MD5 of the URL, so the same URL always maps to the same file.
	 */
	public static File getCacheFileByWebUrl(String weburl) {
		String localname = getLocalName(weburl);
		File directory = getCacheDir();
		return new File(directory, localname);
	}

	private static String getLocalName(String weburl) {
		return MD5Util.getMD5Str(weburl);
	}

	public static boolean isCacheFileExists(String weburl) {
		boolean cacheExists = false;
		// Web URLs are checked against the cache directory. Anything else is treated as a local
		// path and checked directly.
		if (NetWorkUtils.isWebUrl(weburl)) {
			File cacheFile = getCacheFileByWebUrl(weburl);
			cacheExists = cacheFile != null && cacheFile.exists();
		} else {
			File cacheFile = new File(weburl);
			cacheExists = cacheFile.exists();
		}
		return cacheExists;
	}
	
	public static boolean isRead(String weburl){
	    // A voice counts as read once its audio file exists locally.
	    return isCacheFileExists(weburl);
	}

	/**
	 * 得到缓存目录
	 */
	private static File getCacheDir() {
		return FileUtil.getSdcardDir(CACHE_DIR, false);
	}

	/**
	 * 清空文件缓存
	 */
	public static void clearCache() {
		FileUtil.deleteFilesByDirectory(getCacheDir());
	}

}
