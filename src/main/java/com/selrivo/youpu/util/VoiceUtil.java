package com.selrivo.youpu.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class VoiceUtil {

	private static VoiceUtil voiceUtil;
	private MediaPlayer mediaPlayer;
	private Context context;
	private String filePath;
	public VoiceUtil(Context con,String path){
		context = con;
		filePath = path;
		mediaPlayer = MediaPlayer.create(con, Uri.fromFile(new File(path))); 
	}
	/**
	 * The instance is built again when the path differs from the one it was built for.
	 */
	public static VoiceUtil getInstance(Context con,String path){
		if (null == voiceUtil || !voiceUtil.filePath.equals(path)) {
			voiceUtil = new VoiceUtil(con, path);
		}
		return voiceUtil;
	}
	
	/**
	 * Returns the duration in milliseconds as reported by MediaPlayer, or 0 if any exception is
	 * thrown.
	 */
	public int getMusicLength() {
		try {
			if(mediaPlayer==null){
				mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(filePath)));
			}
			int duration = mediaPlayer.getDuration();
			mediaPlayer.release();
			mediaPlayer = null;
			return duration;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
}
