package com.galnovex.sns.im.core.manager.message.sender.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.manager.message.sender.MediaMessageSender;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.common.YMStorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 
 * 小视频消息发送器
 * 
 *
 */
public class MicVideoSender extends MediaMessageSender {

	

	@Override
	protected void processSendMessage() {
		// The thumbnail is made before the message is stored, so its local path goes into the
		// database row.
		buildVideoThumbnail();
		super.processSendMessage();
	}
	
	/**
	 * 创建本地缩略图 并保存到本地
	 * 
	 */
	private void buildVideoThumbnail(){
		MediaMetadataRetriever media = new MediaMetadataRetriever(); 
		try { 
			media.setDataSource(getMessage().getRes_local()); 
			// Takes the sync frame at or before 1 microsecond, which in practice is the first
			// frame.
			Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC); 
			// A random UUID keeps thumbnail names from clashing.
			File file = new File(YMStorageUtil.getImagePath(YYIMChat.getInstance().getAppContext()).getPath()+ File.separator + UUID.randomUUID() +"_video_thumb.jpg");
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos = new FileOutputStream(file); 
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); 
				fos.flush(); 
			} finally {
				fos.close();
			}
			getMessage().setRes_thumb_local(file.getPath());
		} catch (Exception e) {  
			YYIMLogger.d(TAG, e);
		} finally { 
			// The retriever is released whether or not the frame was taken.
			try {
				media.release();
			} catch (Exception e) {
				YYIMLogger.d(TAG, e);
			}
		}
	}
}
