package com.galnovex.sns.im.util.message;

import android.content.ContentValues;
import android.content.Context;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYFile;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.exception.YYIMMessageException;
import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.Response;
import com.galnovex.sns.im.http.YYHttpClient;
import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.callback.FileCallBack;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.common.MD5Util;
import com.galnovex.sns.im.util.common.YMStorageUtil;

import java.io.File;

/**
 * Downloads a message attachment into the per-type cache directory, naming the file from the MD5
 * of the resource id plus a quality suffix. Each instance holds one result, so use a new instance
 * per download.
 */
public class MessageResDownloadTask {

	private static final String TAG = MessageResDownloadTask.class
			.getSimpleName();
	
	/**
	 * These int constants share their values with the ordinals of DownloadMark, so callers may
	 * pass either form as downMark.
	 */
	public static final int DOWNLOAD_COMPRESS = 0;
	public static final int DOWNLOAD_ORIGINAL = 1;
	public static final int DOWNLOAD_THRUMB = 2;

	/**
	 * Set by the last download's callback. The sync methods return it right after the work runs on
	 * the calling thread.
	 */
	private boolean isSuccess = false;

	/**
	 * 下载质量标识
	 * 
	 */
	public enum DownloadMark {
		/** 压缩质量 */
		DOWNLOAD_COMPRESS,
		/** 原图质量 */
		DOWNLOAD_ORIGINAL,
		/** 缩略质量 */
		DOWNLOAD_THRUMB,
		/** 视频 */
		DOWNLOAD_VIDEO,
		/** 视频缩略图 */
		DOWNLOAD_VIDEO_THUMBNAIL
	}
	
	private ResHttpCallBack.ResDownloadCallBack callBack;
	private String localPath;//文件下载后的本地地址

	
	public void setCallBack(ResHttpCallBack.ResDownloadCallBack callBack) {
		this.callBack = callBack;
	}
	

	/**
	 * 同步下载文件
	 * @param context
	 * @param res_local
	 * @param ext
	 * @param type
	 * @param downMark @see {@link DownloadMark}
	 * @return
	 */
	@SuppressWarnings("unused")
	public boolean syncDownLoad(final Context context,
			final String res_local, final String ext, int type,
			final int downMark) {
		// The stored token is fetched but only handed to doDownLoad, which does not put it on the
		// request.
		String token = YYIMPreferenceConfig.getInstance().getString(
				"TOKEN", "");
		doDownLoad(context, res_local, ext, type, downMark, token);
		return isSuccess;
	}
	
	
	/**
	 * 下载文件
	 * @param context
	 * @param res_local
	 * @param ext
	 * @param type
	 * @param downMark @see {@link DownloadMark}
	 */
	private void doDownLoad(final Context context,final String res_local,final String ext, final int type,final int downMark, String imToken){
		
		YYIMLogger.v(MessageResDownloadTask.class.getName(),"MessageResDownloadTask syncDownLoad");
		// Example: res_local "abc" with ext "png" and DOWNLOAD_ORIGINAL gives md5("abc").png with
		// "_original" appended by FileUtils.
		File destDir = YMStorageUtil.getCachePath(context, type);
		String fileName = MD5Util.encodeByMD5(res_local) + "." + ext;

		if (downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_ORIGINAL.ordinal()) {
			fileName = FileUtils.appendFileName(fileName, "_original");
		} else if (downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_THRUMB.ordinal()) {
			fileName = FileUtils.appendFileName(fileName, "_thrumb");
		} else if (downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_VIDEO_THUMBNAIL.ordinal()) {
			// A video thumbnail always gets a "jpg" extension whatever ext says, so it never
			// shares a name with the video file.
			fileName = FileUtils.appendFileName(MD5Util.encodeByMD5(res_local) + "." + "jpg",
					"_video_thrumb");
		} 

		final File finalFile = new File(destDir, fileName);
		long downLoadedSize = 0;
		// Whatever is already on disk under this name is taken as bytes already fetched, and the
		// request resumes from there.
		if (finalFile.exists()) {
			downLoadedSize = finalFile.length();
		}
		
		// Copied into a final local so the anonymous callback and request code can capture it.
		final long offset = downLoadedSize;
		FileCallBack fileCallBack = new FileCallBack(finalFile) {

			@Override
			public void onProgress(int process, int fileSize) {
				if (callBack != null) {
					callBack.onProgress(process, fileSize);
				}
			}

			@Override
			public void onError(Request request, Throwable e) {
				// Clears the flag so a failed retry on the same instance does not report an
				// earlier success.
				isSuccess = false;
				YYIMLogger.d("下载失败！"+request);
				if (callBack != null) {
					callBack.onFailure(request, e);
				}
			}

			@Override
			public void onSuccess(File response) {
				isSuccess = true;
				localPath = response.getAbsolutePath();
				if (callBack != null) {
					callBack.onSuccess(response.getAbsolutePath());
				}
			}
		};
		
		
		// If the cache directory cannot be made, no request is sent and the failure path runs
		// instead.
		if (YMStorageUtil.checkDirPath(destDir)) {
			String url = JUMPHelper.getFullFilePath(res_local); 
			// Only type 8 asks for the ".compress.jpg" variant under DOWNLOAD_COMPRESS; other
			// types fetch the plain URL.
			if(downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_COMPRESS.ordinal() && type == 8){
				url = url + ".compress.jpg";
			}else if(downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_THRUMB.ordinal()){
				url =  url + ".thumb.jpg";
			}else if(downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_VIDEO_THUMBNAIL.ordinal()){
				url =  url + ".thumb.jpg";
			}
			
			// 构建
			BaseBuilder builder = YYHttpClient.get().url(url)
					.addHeader("Content-Range", "bytes=" + offset + "-");
			//执行
			try{
				// Runs on the calling thread. Both parse errors and network errors reach onError
				// with a null request.
				Response response = builder.build().execute();
				fileCallBack.onSuccess(fileCallBack
						.parseNetworkResponse(response));
			}catch (Exception e) {
				fileCallBack.onError(null, e);
			}
		} else {
			fileCallBack.onError(null, new Exception("file can not create"));
		}
	}
	

	/**
	 * 下载文件
	 * @param context
	 * @param entity
	 * @param downMark @see {@link DownloadMark}
	 */
	
	private void doDownLoad(final Context context,final YYMessage entity,final int downMark,String imToken){

		// For type 4 the row is set to res_status 3 before the request so the UI sees it in
		// progress; other types keep their status.
		if (entity.getType() == 4) {
			entity.setRes_status(3);
			YYIMChatDBUtil.updateMessage(MessageDBTable.getContentURI(entity.get_id()), entity.toContentValues());
		}
		String url = JUMPHelper.getFullFilePath(entity.getChatContent().getAttachId());
		int type = entity.getType();
		File destDir = YMStorageUtil.getCachePath(context, type);
		String fileName = MD5Util.encodeByMD5(entity.getChatContent().getAttachId()) + "." + entity.getChatContent().getFileExtension();
		if (downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_ORIGINAL.ordinal()) {
			fileName = FileUtils.appendFileName(fileName, "_original");
		} else if (downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_THRUMB.ordinal()) {
			fileName = FileUtils.appendFileName(fileName, "_thrumb");
		} else if (downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_VIDEO_THUMBNAIL.ordinal()) {
			fileName = FileUtils.appendFileName(MD5Util.encodeByMD5(entity.getChatContent().getAttachId()) + "." + "jpg",
					"_video_thrumb");
		} 

		final File finalFile = new File(destDir, fileName);
		long downLoadedSize = 0;
		if (finalFile.exists()) {
			downLoadedSize = finalFile.length();
		}
		
		
		// Unlike the path-based overload, this callback also writes the result back to the message
		// row.
		FileCallBack fileCallBack = new FileCallBack(finalFile) {

			@Override
			public void onProgress(int process, int fileSize) {
				if (callBack != null) {
					callBack.onProgress(process, fileSize);
				}
			}

			@Override
			public void onError(Request request, Throwable e) {
				isSuccess = false;
				YYIMLogger.d(TAG,e);
				// res_status 2 marks a failed download in the message table.
				entity.setRes_status(2);
				YYIMChatDBUtil.updateMessage(MessageDBTable.getContentURI(entity.get_id()), entity.toContentValues());

				if (callBack != null) {
					callBack.onFailure(request, e);
				}
			}

			@Override
			public void onSuccess(File response) {
				isSuccess = true;
				localPath = response.getAbsolutePath();
				YYIMLogger.d("下载成功！");
				
				ContentValues values = new ContentValues();
				// Compressed and video files fill res_local, thumbnails fill res_thumb_local, and
				// everything else, meaning original, fills res_original_local. res_status 1 marks
				// done.
				if (downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_COMPRESS.ordinal()
						|| downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_VIDEO.ordinal()) {
					values.put("res_local", localPath);
				} else if (downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_THRUMB.ordinal()
						|| downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_VIDEO_THUMBNAIL.ordinal()) {
					values.put("res_thumb_local",localPath);
				} else {
					values.put("res_original_local", localPath);
				}

				values.put("res_status",Integer.valueOf(1));
				YYIMChatDBUtil.updateMessage(MessageDBTable.getContentURI(entity.get_id()), values);
				
				// Sets the entity's local path before building YYFile, so the file record points
				// at the downloaded copy.
				entity.setRes_local(localPath);
				YYIMChatDBUtil.insertFile(new YYFile(entity));
				
				if (callBack != null) {
					callBack.onSuccess(response.getAbsolutePath());
				}
			}
		};
		
		
		if (YMStorageUtil.checkDirPath(destDir)) {
			if(downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_COMPRESS.ordinal() && type == 8){
				url = url + ".compress.jpg";
			}else if(downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_THRUMB.ordinal()){
				url =  url + ".thumb.jpg";
			}else if(downMark == MessageResDownloadTask.DownloadMark.DOWNLOAD_VIDEO_THUMBNAIL.ordinal()){
				url =  url + ".thumb.jpg";
			}
			
			// 构建
			BaseBuilder builder = YYHttpClient.get().url(url)
					.addHeader("Content-Range", "bytes=" + downLoadedSize + "-");
			//执行
			try{
				Response response = builder.build().execute();
				fileCallBack.onSuccess(fileCallBack
						.parseNetworkResponse(response));
			}catch (Exception e) {
				fileCallBack.onError(null, e);
			}
		} else {
			fileCallBack.onError(null, new Exception("file can not create"));
		}
	}

	
	public boolean syncDownLoad(final Context context,
			final YYMessage entity,final int downMark) {
		String token = YYIMPreferenceConfig.getInstance().getString(
				"TOKEN", "");
		doDownLoad(context, entity,downMark, token);
		return isSuccess;
	}
	/**
	 * 异步下载文件
	 * @param context
	 * @param fullResPath
	 * @param ext
	 * @param type
	 * @param downMark @see {@link DownloadMark}
	 * @param yyimCallBack
	 */
	public void downLoad(final Context context,
			final String fullResPath, final String ext, final int type,
			final int downMark,final ResHttpCallBack.ResDownloadCallBack yyimCallBack) {

		setCallBack(yyimCallBack);

		// Waits for a session token, then downloads inside the token callback. On token failure
		// only the callback is told.
		YYIMSessionManager.getInstance().getToken(false,
				new YYIMCallBack() {

					@Override
					public void onSuccess(Object object) {
						String token = (String) object;
						
						doDownLoad(context, fullResPath,ext, type, downMark, token);
					}

					@Override
					public void onError(int errno, String errmsg) {
						if (callBack != null) {
							callBack.onFailure(null, new YYIMMessageException(errmsg));
						}
					}

					@Override
					public void onProgress(int process, String fileSize) {
					}
				});
	}
	
	/**
	 * 异步下载文件
	 * @param context
	 * @param entity
	 * @param downMark @see {@link DownloadMark}
	 * @param yyimCallBack
	 */
	
	public void downLoad(final Context context,
			final YYMessage entity,final int downMark,final ResHttpCallBack.ResDownloadCallBack yyimCallBack) {

		setCallBack(yyimCallBack);

		// Same flow as the path-based overload. The DB status updates happen inside doDownLoad.
		YYIMSessionManager.getInstance().getToken(false,
				new YYIMCallBack() {

					@Override
					public void onSuccess(Object object) {
						String token = (String) object;

						doDownLoad(context, entity,downMark, token);
					}

					@Override
					public void onError(int errno, String errmsg) {
						if (callBack != null) {
							callBack.onFailure(null, new YYIMMessageException(errmsg));
						}
					}

					@Override
					public void onProgress(int total, String current) {
					}
				});
	}
	
	/**
	 * 文件下载成功与否
	 * @return
	 */
	public boolean isSuccess() {
		return isSuccess;
	}
	/**
	 * Null until a download succeeds.
	 */
	public String getFilePath(){
		return localPath;
	}
}
