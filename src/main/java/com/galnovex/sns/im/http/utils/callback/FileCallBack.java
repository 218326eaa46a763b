/*
 * Streams a successful reply body into a fixed destination file and reports progress after each
 * chunk, returning that file as the result.
 */
package com.galnovex.sns.im.http.utils.callback;

import com.galnovex.sns.im.http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把应答体写入文件的回调,写的过程中报告进度
 */
public abstract class FileCallBack extends Callback<File> {

	private final File destFile;

	public FileCallBack(File destFile) {
		this.destFile = destFile;
	}

	/**
	 * @param process 已写入的字节数
	 * @param fileSize 总字节数(未知时为-1)
	 */
	public void onProgress(int process, int fileSize) {
	}

	@Override
	public File parseNetworkResponse(Response response) throws IOException {
		if (!response.isSuccessful()) {
			throw new IOException("download failed, code " + response.code());
		}
		File parent = destFile.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// contentLength is -1 when the reply gives no length, which passes through as fileSize -1.
		int total = (int) response.body().contentLength();
		InputStream in = response.body().byteStream();
		FileOutputStream out;
		// If the file cannot be opened, the input stream is closed before rethrowing.
		try {
			out = new FileOutputStream(destFile);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		try {
			byte[] buf = new byte[4096];
			int n;
			int written = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				written += n;
				// Called on the worker thread with the running total; with 4096-byte reads a
				// 10000-byte body reports 4096, 8192, 10000.
				onProgress(written, total);
			}
			out.flush();
		} finally {
			// Both streams are closed even when a read or write fails.
			out.close();
			in.close();
		}
		return destFile;
	}
}
