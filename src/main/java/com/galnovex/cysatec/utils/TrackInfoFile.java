package com.galnovex.cysatec.utils;

import com.galnovex.cysatec.base.BaseApplication;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TrackInfoFile {
	
	private static final String TRACKFILENAME = "track";
	
	/**
	 * Resolved once when the class is first loaded, so BaseApplication must already have an
	 * instance before any method here is used.
	 */
	private static final String DICTIONARY = BaseApplication.getInstance().getFilesDir().getAbsolutePath();
	
	private static String path = DICTIONARY + File.separator + TRACKFILENAME;

	private TrackInfoFile(){
		
	}
	
	public static void saveTrack(String data){
		FileUtils.saveFile(DICTIONARY, TRACKFILENAME, data);
	}
	
	public static String readTrack(){
		// Reads from the same directory and file name that saveTrack writes, so saving then
		// reading returns the last saved track.
		return (String) FileUtils.getFile(path);
	}	
	
	/**
	 * 保存轨迹协议到日志文件
	 * @param pdata
	 */
	public static void saveProtocol(final String pdata) {
		// A new pool is built on every call, so each saved protocol is written on a background
		// thread and the caller never waits for the file.
		final Executor executor = Executors.newCachedThreadPool();
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				String fileName = "正常轨迹跟踪";
				// The file name holds the current time to the second, so two saves within the same
				// second produce the same name.
				String fileNameTime = fileName + "_" + DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss") + ".txt";
				FileUtils.createNewFile(FileUtils.LOG_FILE_PATH, fileNameTime, pdata);	
			}
		});
	}
	public static void saveFailProtocol(final String pdata) {
		final Executor executor = Executors.newCachedThreadPool();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String fileName = "错误轨迹跟踪";
				String fileNameTime = fileName + "_" + DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss") + ".txt";
				FileUtils.createNewFile(FileUtils.LOG_FILE_PATH, fileNameTime, pdata);
			}
		});
	}
	
}
