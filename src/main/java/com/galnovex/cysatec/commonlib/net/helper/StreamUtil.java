package com.galnovex.cysatec.commonlib.net.helper;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StreamUtil {
	/**
	 * Chunk size for every copy loop here.
	 */
	public static final int BUFFER_SIZE = 4096;

	public static String InputStream2String(InputStream is, String charsetName)
			throws NetException {
		String s = null;
		// A null stream yields null rather than an empty string.
		if (is == null)
			return null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		try {
			while ((count = is.read(data)) != -1)
				baos.write(data, 0, count);
		} catch (IOException e) {
			// Error code 31 is shared by every failure in this class.
			throw new NetException(31,
					"stream2String IOException", e);
		}
		try {
			try {
				s = new String(baos.toByteArray(), charsetName);
			} catch (UnsupportedEncodingException U) {
				// An unknown charset name falls back to the platform default instead of failing.
				s = new String(baos.toByteArray());
			}
		} finally {
			// Both streams are closed here, so the caller's stream is closed after a successful
			// read; close errors are ignored.
			try {
				baos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		return s;
	}

	public static void InputStream2File(InputStream is, File file)
			throws NetException {
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			byte[] data = new byte[BUFFER_SIZE];
			int count = -1;
			// Reads whole chunks until end of stream; a read of zero bytes just loops.
			while ((count = is.read(data, 0, BUFFER_SIZE)) != -1)
				os.write(data, 0, count);
		} catch (IOException e) {
			throw new NetException(31,
					"InputStream2File IOException", e);
		} finally {
			if (os != null)
				try {
					os.close();
				} catch (Exception e) {
				}
			if (is != null)
				try {
					is.close();
				} catch (Exception e) {
				}
		}
	}

	public static void String2InputStream(InputStream is, String str)
			throws NetException {
		ByteArrayInputStream inputStream = null;
		try {
			// Null or empty text leaves no stream created; the built stream is never handed back.
			if (!TextUtils.isEmpty(str))
				inputStream = new ByteArrayInputStream(str.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new NetException(31,
					"InputStream2File IOException", e);
		}
	}

	public static void File2Stream(InputStream is, File file)
			throws NetException {
		FileInputStream inputStream = null;
		try {
			// Directories and missing paths are skipped silently; only a missing regular file
			// raises an error.
			if (file.isFile()) {
				inputStream = new FileInputStream(file);
			}
		} catch (FileNotFoundException e) {
			throw new NetException(31,
					"InputStream2File IOException", e);
		} finally {
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e) {
				}
		}

	}

}
