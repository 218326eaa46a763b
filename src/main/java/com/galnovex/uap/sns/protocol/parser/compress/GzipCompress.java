/*
 * Converts text to gzip bytes via UTF-8 and back, entirely in memory. Null input returns null. An
 * IOException while compressing or reading is turned into a null result, while one raised on close
 * becomes a RuntimeException.
 */
package com.galnovex.uap.sns.protocol.parser.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip压缩
 * 
 * 
 */
public class GzipCompress implements Compress {

	@Override
	public byte[] compress(String text) {
		if (text == null)
			return null;
		ByteArrayOutputStream out = null;
		GZIPOutputStream zout = null;
		byte[] rs = null;
		try {
			out = new ByteArrayOutputStream();
			zout = new GZIPOutputStream(out);
			zout.write(text.getBytes("utf-8"));
			// finish writes the gzip trailer before the buffer is copied; without it the bytes
			// would lack the trailer and fail to decompress.
			zout.finish();
			rs = out.toByteArray();
		} catch (IOException e) {
			rs = null;
		} finally {
			if (zout != null) {
				try {
					zout.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return rs;
	}

	@Override
	public String deCompress(byte[] zdataBytes) {
		if (zdataBytes == null)
			return null;
		ByteArrayOutputStream out = null;
		ByteArrayInputStream in = null;
		GZIPInputStream zin = null;
		String rs = null;
		try {
			out = new ByteArrayOutputStream();
			in = new ByteArrayInputStream(zdataBytes);
			zin = new GZIPInputStream(in);
			byte[] buffer = new byte[1024];
			int offset = -1;
			// Only the count each read returns is appended, so 2500 bytes arrive as 1024, 1024 and
			// 452.
			while ((offset = zin.read(buffer)) != -1) {
				out.write(buffer, 0, offset);
			}
			// Decoding once after all chunks are collected keeps multibyte characters that are
			// split across a chunk boundary intact.
			rs = out.toString("utf-8");
		} catch (IOException e) {
			rs = null;
		} finally {
			if (zin != null) {
				try {
					zin.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return rs;
	}
}
