package com.galnovex.sns.im.util.message;

import android.content.ContentValues;
import android.text.TextUtils;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYFileHttpEntity;
import com.galnovex.sns.im.exception.YYIMException;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.Response;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.callback.StringCallback;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.common.FileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息音频、图片的上传处理类
 */
public class MessageResUploadTask {

	/**
	 * The ordinal goes to the server as mediaType, so reordering these values changes what is
	 * sent.
	 */
	public enum MediaType {
		/** 无效 */
		none,
		/** 图片 */
		image,
		/** 文件 */
		file,
		/** DOC文档 */
		doc,
		/** 小视频 */
		micVideo, video
	};

	private ResHttpCallBack.ResUploadCallBack uploadCallBack;

	private String attachId;//返回的附件Id
	
	private long uploadedFileSize = 0;
	/**
	 * 100 MiB, which is 104,857,600 bytes. Larger files fail before any request is made.
	 */
	private static final long MAX_FILE_SIZE = 1024 * 1024 * 100;  
	private static final String TAG = MessageResUploadTask.class.getSimpleName();
		
	
	public void setUploadCallBack(ResHttpCallBack.ResUploadCallBack uploadCallBack) {
		this.uploadCallBack = uploadCallBack;
	}

	
	/**
	 * 执行上传文件
	 * @param file
	 * @param randomId
	 * @param mediaType
	 * @param isThrumb
	 * @param token
	 */
	private void doUpload(final File file,final String randomId,final MediaType mediaType,final boolean isThrumb,final String token){
		// The size check runs before the existence check. For a missing file length() is 0, so it
		// falls through to the existence check.
		if (file.length() > MAX_FILE_SIZE) {
			YYIMLogger.d(file.getName() + " : " + "文件超过了" + MAX_FILE_SIZE + " bytes大小限制");
			if (uploadCallBack != null) {
				uploadCallBack.onFailure(
						null,
						new YYIMException(file.getName() + " : " + "文件超过了"
								+ MAX_FILE_SIZE + " bytes大小限制"));
			}
			return;
		}
		if(!file.exists()){
			YYIMLogger.d(TAG,file.getName() + ":文件不存在,上传失败");
			if (uploadCallBack != null) {
				uploadCallBack.onFailure(null, new YYIMException(file.getName()
						+ ":文件不存在,上传失败"));
			}
			return;
		}
		String etpId = YYIMChatManager.getInstance().getYmSettings().getEtpKey();
		String appId = YYIMChatManager.getInstance().getYmSettings().getAppKey();
		String url = YYIMChatManager.getInstance().getYmSettings().getUploadFileServer()+"/" + etpId + "/" + appId + "/upload";
		Map<String,String> params = new HashMap<String,String>();
		params.put("token", token);
		try {
			params.put("name",URLEncoder.encode(file.getName(), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			
		}
		params.put("creator", YYIMSessionManager.getInstance().getFullAccount());
		params.put("mediaType", String.valueOf(mediaType.ordinal()));
		// "0" marks a thumbnail and "1" the original.
		params.put("original", isThrumb ? "0" : "1");
		BaseBuilder builder = YYHttpClient.post().addFile(file.getName(), file.getName(), file)
				.url(UrlUtils.plusExtendUrlParam(url, params));
		
		if (!TextUtils.isEmpty(randomId)) {
			YYFileHttpEntity fileHttp = YYIMChatDBUtil.queryFileHttp(randomId);
			if (fileHttp != null) {
				// A matching MD5 means the same file as the earlier attempt. State 3 or more
				// counts as already handled and is reported as success with an empty attachId.
				if (FileUtils.getFileMD5(file).equals(fileHttp.getMd5())) {
					if(fileHttp.getState()>=3){
						if (uploadCallBack != null) {
							uploadCallBack.onSuccess("");
						}
						return;
					}
					ContentValues cv = new ContentValues();
					cv.put("STATE", 2);
					cv.put("ID", randomId);
					YYIMChatDBUtil.updateFileHttp(cv);
					// Before resuming, asks the server how many bytes it already holds and sends
					// that as Content-Range.
					builder.addHeader("Content-Range",
							String.valueOf(getFileUploadedSize(randomId, token)));
				} else {
					// The content changed since the last attempt, so the upload restarts from
					// zero.
					builder.addHeader("Content-Range",String.valueOf(0));
				}
			}
		}
	    
		StringCallback callBack = new StringCallback() {

			@Override
			public void onError(Request request, Throwable e) {
				YYIMLogger.d(TAG,e);
				if (!TextUtils.isEmpty(randomId)) {
					ContentValues cv = new ContentValues();
					cv.put("STATE", 1);
					cv.put("ID", randomId);
					YYIMChatDBUtil.updateFileHttp(cv);
				}
				if (uploadCallBack != null) {
					uploadCallBack.onFailure(request, e);
				}
			}

			@Override
			public void onSuccess(String response) {
				YYIMLogger.d(response);
				try {
					JSONObject json = new JSONObject(response);
					// optString yields an empty string when attachId is absent. That empty value
					// is what the sync upload treats as failure.
					attachId = json.optString("attachId");
					if (!TextUtils.isEmpty(randomId)) {
						ContentValues cv = new ContentValues();
						cv.put("STATE", 3);
						cv.put("ID", randomId);
						YYIMChatDBUtil.updateFileHttp(cv);
					}
					if (uploadCallBack != null)
						uploadCallBack.onSuccess(attachId);

				} catch (Exception e) {
					YYIMLogger.d(e);
					if (!TextUtils.isEmpty(randomId)) {
						ContentValues cv = new ContentValues();
						cv.put("STATE", 1);
						cv.put("ID", randomId);
						YYIMChatDBUtil.updateFileHttp(cv);
					}
					if (uploadCallBack != null) {
						uploadCallBack.onFailure(null, e);
					}
				}
			}
		};
		
		//构造执行
		try{
			Response response = builder.build()
					.readTimeOut(30 * 60 * 1000).writeTimeOut(30 * 60 * 1000)
					.connTimeOut(10 * 1000).execute();
			callBack.onSuccess(callBack.parseNetworkResponse(response));
		}catch (Exception e) {
			callBack.onError(null, e);
		}
	}
	
	/**
	 * 文件上传
	 * @param file
	 * @param contactsNo
	 * @param uuid
	 * @param isThrumb
	 * @param isImage
	 * @param isMuc
	 * @param uploadCallBack
	 */
	public void upload(final File file, final String contactsNo,
			final String uuid, final boolean isThrumb, final boolean isImage,
			final boolean isMuc,final ResHttpCallBack.ResUploadCallBack uploadCallBack) {
		setUploadCallBack(uploadCallBack);

		YYIMSessionManager.getInstance().getToken(false,
				new YYIMCallBack<String>() {

					@Override
					public void onSuccess(String token) {
						doUpload(file, uuid, isImage ? MediaType.image
								: MediaType.file, isThrumb, token);
					}

					@Override
					public void onError(int errno, String errmsg) {
						if (uploadCallBack != null) {
							uploadCallBack.onFailure(null, new YYIMException(
									errmsg));
						}
					}

					@Override
					public void onProgress(int progress, String status) {
					}
				});

	}
	public void upload(File file, String randomId,
			MediaType mediaType, boolean isThrumb,
			ResHttpCallBack.ResUploadCallBack uploadCallBack) {
		setUploadCallBack(uploadCallBack);
		YYIMSessionManager.getInstance().getToken(false,new YYIMCallBack<String>() {
					
					@Override
					public void onSuccess(String token) {
						doUpload(file, randomId,mediaType, isThrumb, token);
					}
					
					@Override
					public void onError(int code, String error) {
						if (uploadCallBack != null) {
							uploadCallBack.onFailure(null, new YYIMException(error));
						}
					}

					@Override
					public void onProgress(int progress, String status) {
					}
				});
	}
	
	/**
	 * 文件上传结果标识
	 * @param file
	 * @param contactsNo
	 * @param uuid
	 * @param isThrumb
	 * @param isImage
	 * @param isMuc
	 * @return
	 */
	public boolean upload(File file, String contactsNo, String uuid,
			boolean isThrumb, boolean isImage, boolean isMuc) {
		String token = YYIMPreferenceConfig.getInstance().getString(
				"TOKEN", "");
		attachId = null;
		doUpload(file, uuid, isImage ? MediaType.image : MediaType.file, isThrumb,
				token);
		// Success means the server returned a non-empty attachId.
		return !TextUtils.isEmpty(attachId);
	}

	/**
	 * 大文件已断点上传文件大小
	 * 
	 * @param randomId
	 */
	private long getFileUploadedSize(final String randomId, String token) {
		String etpId = YYIMChatManager.getInstance().getYmSettings().getEtpKey();
		String appId = YYIMChatManager.getInstance().getYmSettings().getAppKey();
		
		String url = YYIMChatManager.getInstance().getYmSettings().getUploadFileServer()+"/" + etpId + "/" + appId + "/uploaded";
		uploadedFileSize = 0;
		BaseBuilder builder = YYHttpClient.get().url(url);
		builder.addParams("randomId", randomId).addParams(
				"token", token);
		StringCallback callBack = new StringCallback() {

			@Override
			public void onError(Request request, Throwable e) {
				YYIMLogger.d(TAG,e);
			}

			@Override
			public void onSuccess(String response) {
				uploadedFileSize = Long.valueOf(response);
			}
		};
		
		//构造执行
		try{
			Response response = builder.build().execute();
			callBack.onSuccess(callBack.parseNetworkResponse(response));
		}catch (Exception e) {
			callBack.onError(null, e);
		}
		
		return uploadedFileSize;
	}

	public String getDownLoadPath() {
		return attachId;
	}
}
