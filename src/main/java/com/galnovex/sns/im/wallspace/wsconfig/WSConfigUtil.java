/*
 * Delegates to YYIMSettings on each call, so nothing is cached here.
 */
package com.galnovex.sns.im.wallspace.wsconfig;

import com.galnovex.sns.im.core.YYIMSettings;

/**
 * 文件空间的服务地址
 */
public class WSConfigUtil {

	/**
	 * 文件上传服务,同IM的上传服务(YYIMSettings的UPLOAD_FILE_SERVER)
	 */
	public static String getFileUploadServer() {
		return YYIMSettings.getInstance().getUploadFileServer();
	}
}
