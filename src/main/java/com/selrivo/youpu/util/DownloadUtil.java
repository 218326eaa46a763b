package com.selrivo.youpu.util;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * The state field is static, so setting it to 1 stops every download that is in progress, not only
 * one.
 */
public class DownloadUtil {
	public static volatile int state = 0;

	/**
	 * 下载文件（断点续传），state 为 1 时暂停下载
	 */
	public void dowloadSeek(ProgressDialog dialog, String downloadName,
			String dirPath, Handler handler, SharedPreferences sp) {
		RandomAccessFile raf = null;
		HttpURLConnection httpURLConnection = null;
		InputStream inputStream = null;
		String urlName = downloadName.substring(
				downloadName.lastIndexOf("/") + 1, downloadName.length());
		String querystr = downloadName.substring(0,
				downloadName.lastIndexOf("/") + 1);
		try {
			SharedPreferences.Editor editor = sp.edit();
			URL url = new URL(querystr + urlName);
			httpURLConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url
					.openConnection());
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setRequestMethod("GET");
			// The resume offset is stored under the bare file name, so two URLs ending in the same
			// name share one offset.
			long startPosition = sp.getLong(urlName, 0);
			File newfile = new File(dirPath + urlName);
			if (!newfile.exists())
				startPosition = 0;
			// This makes a second request just to get the length and size the local file; a result
			// of 0 or -1 gives a progress of 0.
			int fileLength = inint(querystr, dirPath, urlName);
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = querystr;
			// The multiply is done in long so that it does not overflow on big files, for example
			// 100 * 30,000,000 bytes.
			msg.arg1 = fileLength > 0 ? (int) (((long) 100 * startPosition) / fileLength) : 0;
			handler.sendMessage(msg);
			// Starts the HTTP Range at the saved offset, so only the part still missing is
			// downloaded.
			String sProperty = "bytes=" + startPosition + "-" + fileLength;
			httpURLConnection.setRequestProperty("Range", sProperty);
			File file = new File(dirPath + urlName);
			if (!file.exists()) {
				file.createNewFile();
			}
			raf = new RandomAccessFile(dirPath + urlName, "rwd");
			raf.seek(startPosition);
			inputStream = httpURLConnection.getInputStream();
			int bflength = 1024 * 4;
			byte[] b = new byte[bflength];
			int readlength = 0;
			while ((readlength = inputStream.read(b)) != -1) {
				raf.write(b, 0, readlength);
				startPosition += readlength;
				// The offset is committed after every 4 KB block, so a stopped download resumes
				// after the last block that was written.
				editor.putLong(urlName, startPosition);
				editor.commit();
				Message dmsg = Message.obtain();
				dmsg.what = 1;
				dmsg.obj = querystr;
				dmsg.arg1 = fileLength > 0 ? (int) (((long) 100 * startPosition) / fileLength) : 0;
				handler.sendMessage(dmsg);
				if (state == 1) {
					break;
				}
			}
			// 下载完成后清除已记录的断点位置
			if (readlength == -1) {
				editor.remove(urlName);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The dialog is dismissed whether or not the file was opened.
			dialog.dismiss();
		}
	}

	/**
	 * 获取文件长度，并按该长度创建本地文件
	 */
	public int inint(String querystr, String dirPath, String urlName) {
		try {
			URL url = new URL(querystr + urlName);
			HttpURLConnection httpURLConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url
					.openConnection());
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setRequestMethod("GET");
			int fileLength = httpURLConnection.getContentLength();
			RandomAccessFile raf = null;
			File newfile = new File(dirPath + urlName);
			if (!newfile.getParentFile().exists()) {
				newfile.getParentFile().mkdirs();
			}
			File file = new File(dirPath + urlName);
			if (!file.exists()) {
				file.createNewFile();
			}
			raf = new RandomAccessFile(file, "rwd");
			// This sets the local file to the full remote length ahead of time, which lets blocks
			// be written at their seek offsets.
			try {
				raf.setLength(fileLength);
			} finally {
				raf.close();
				httpURLConnection.disconnect();
			}
			return fileLength;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns 0 when any I/O step fails.
		return 0;
	}
}
