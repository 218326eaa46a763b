package com.galnovex.sns.im.util.net;

import android.util.Log;

import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.Response;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.message.UrlUtils;
import com.galnovex.sns.im.wallspace.WallSpaceManager;
import com.galnovex.sns.im.wallspace.wsconfig.WSConfigUtil;
import com.galnovex.sns.im.wallspace.wsconfig.WSSettings;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads one file synchronously on the calling thread. The result fields are instance state, so
 * one task object should not run two uploads at once.
 */
public class FileUploadTask {

	private int code = -1;

	private String thumbPath;

	private String downLoadPath;

	private boolean isSuccess;

	public boolean upload(File f, String fileName, String currentTo,
			Map<String, Object> otherParm) {
		return upload(f, fileName, currentTo, otherParm, false);
	}

	/**
	 * Returns true only when the server reply parses as JSON. getDownLoadPath then holds its
	 * "attachId", which is an empty string if that key is absent.
	 */
	public boolean upload(File f, String fileName, String currentTo,
			Map<String, Object> otherParm, boolean isMuc) {
		Map<String, String> params = new HashMap<String, String>();
		// If creation of the parameter map fails, the upload is abandoned before any request is
		// sent.
		try {
			params.put("creator", currentTo);
		} catch (Exception e2) {
			YYIMLogger.d(e2);
			return false;
		}
		Log.i("upload",
				"cached token is : "
						+ (WallSpaceManager.getInstance().getToken(true) != null ? "present" : "absent"));
		// The token is sent twice: here as a URL query parameter from getToken(true), and again
		// below as the Authorization header from getToken(false).
		params.put("token", WallSpaceManager.getInstance().getToken(true));
		// If UTF-8 is reported unsupported, "name" is left out and the upload still proceeds.
		try {
			params.put("name", URLEncoder.encode(fileName, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			Log.e(this.getClass().getName(), "not support: " + e1);
		}
		params.put("uploaded", "0");
		// The size is taken from File.length(), which is 0 for a missing file, so a bad path is
		// not caught here.
		params.put("size", Long.toString(f.length()));
		if (otherParm != null) {
			// Caller entries are added after the fixed keys, so a duplicate key such as "size"
			// overrides the computed value. A null value throws NullPointerException here, before
			// the request is built.
			for (Map.Entry<String, Object> parmItem : otherParm.entrySet()) {
				params.put(parmItem.getKey(), parmItem.getValue().toString());
			}
		}
		if (isMuc) {
			params.put("muc", String.valueOf(1));
		}
		String etpKey = WSSettings.getInstance().getEtpKey();
		String appKey = WSSettings.getInstance().getAppKey();
		String requestUrl = WSConfigUtil.getFileUploadServer() + "/" + appKey
				+ "/" + etpKey + "/upload";
		// All parameters travel in the query string; the multipart body carries only the file,
		// under its own name.
		requestUrl = UrlUtils.plusExtendUrlParam(requestUrl, params);
		BaseBuilder baseBuilder = YYHttpClient.post()
				.addFile(f.getName(), f.getName(), f).url(requestUrl);
		baseBuilder.addHeader("Authorization", WallSpaceManager.getInstance()
				.getToken(false));
		StringCallback stringCallback = new StringCallback() {

			@Override
			public void onError(Request request, Throwable e) {
				isSuccess = false;

			}

			@Override
			public void onSuccess(String data) {
				YYIMLogger.d(data);
				try {
					JSONObject o = new JSONObject(data);
					downLoadPath = o.optString("attachId");
					Log.e("Message updalo", downLoadPath + thumbPath);
					isSuccess = true;
				} catch (Exception e) {
					YYIMLogger.d(e);
					isSuccess = false;
				}

			}
		};
		// The callback is invoked directly instead of through an async execute, so isSuccess is
		// already set when this method returns. Any network or parse exception is routed to
		// onError.
		try {
			Response response = baseBuilder.build().execute();
			stringCallback.onSuccess(stringCallback
					.parseNetworkResponse(response));
		} catch (Exception e) {
			stringCallback.onError(null, e);
		}
		return isSuccess;
	}

	public String getDownLoadPath() {
		return downLoadPath;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public int getCode() {
		return code;
	}
}
