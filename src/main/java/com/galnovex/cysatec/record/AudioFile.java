package com.galnovex.cysatec.record;

import android.media.MediaRecorder.AudioSource;
import android.os.Environment;

import java.io.File;

public class AudioFile {

		private final static String AUDIO_RAW_FILENAME = "/galnovex/.voice/RawAudio.raw";
		private final static String AUDIO_WAV_FILENAME = "/galnovex/.voice/FinalAudio.wav";
		public final static String AUDIO_AMR_FILENAME = "FinalAudio.amr";
		/**
		 * Unlike the raw and WAV names, this is a directory with a trailing slash, so callers
		 * append the MP3 file name themselves.
		 */
		private final static String AUDIO_MP3_FILENAME = "/galnovex/.voice/";

		public final static int AUDIO_SAMPLE_RATE = 44100; 

		public final static int AUDIO_INPUT = AudioSource.MIC;

	
		public static final int DEFAULT_LAME_MP3_QUALITY = 7;
		public static final int DEFAULT_LAME_IN_CHANNEL = 1;
		public static final int DEFAULT_LAME_MP3_BIT_RATE = 32;

		/**
		 * 判断SD卡是否已挂载
		 */
		public static boolean isSdcardExit(){
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}
		public static String getRawFilePath(){
			String mAudioRawPath = "";
			if (isSdcardExit()) {		
				// Returns the empty string when external storage is not mounted, so callers must
				// check for "" before opening a file.
				mAudioRawPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AUDIO_RAW_FILENAME;		
			}
			return mAudioRawPath;		
		}


		public static String getWavFilePath(){
			String mAudioWavPath = "";
			if (isSdcardExit()) {
				mAudioWavPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AUDIO_WAV_FILENAME;
			}

			return mAudioWavPath;
		}

		public static String getMp3FilePath(){
			String mp3FilePath = "";
			if (isSdcardExit()) {
				mp3FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AUDIO_MP3_FILENAME;
			}
			return mp3FilePath;
		}


		/**获取Amr的存放路径**/
		public static String getAMRFilePath() {
			String mAmrFileName = "";
			if (isSdcardExit()) {
				mAmrFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AUDIO_AMR_FILENAME;
			}
			return mAmrFileName;
		}

		/**获取音频文件大小**/
		public static long getFileSize(String file) {
			File tmpFile = new File(file);
			if (!tmpFile.exists())
			{
				// Returns -1 for a missing file, which keeps it apart from an existing empty file
				// of length 0.
				return -1;
			}
			return tmpFile.length();
		}

}
