package com.galnovex.sns.im.util.message;

import com.galnovex.sns.im.http.Request;

/**
 * 消息音频、图片的上传和下载回调定义类
 * 
 */
public interface ResHttpCallBack {

	/**
	 * Both upload and download callbacks report failures here. The request may be null when the
	 * error came from building or executing the request.
	 */
	void onFailure(Request request, Throwable e);

	public interface ResUploadCallBack extends ResHttpCallBack {

	}

	public interface ResDownloadCallBack extends ResHttpCallBack {

	}

	void onProgress(int total, int current);

	/**
	 * For downloads this carries the local path; for uploads it carries the attachId.
	 */
	void onSuccess(String text);
}
