/*
 * Compresses a string into a zip archive that holds a single entry, and reads the first entry back
 * as text. Both directions use UTF-8. Both return null for null input, and both return null
 * instead of throwing when an I/O error occurs.
 */
package com.galnovex.uap.sns.protocol.parser.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip压缩(单个条目)
 */
public class ZipCompress implements Compress {

	@Override
	public byte[] compress(String text) {
		if (text == null)
			return null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zout = new ZipOutputStream(out);
			// The entry name is fixed, and deCompress reads whichever entry comes first, so the
			// name only has to exist.
			zout.putNextEntry(new ZipEntry("0"));
			zout.write(text.getBytes("utf-8"));
			zout.closeEntry();
			// Closing the zip stream writes the archive's central directory, so reading the buffer
			// before this would give an incomplete archive.
			zout.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public String deCompress(byte[] data) {
		if (data == null)
			return null;
		try {
			ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Data with no entries gives an empty string, not null.
			if (zin.getNextEntry() != null) {
				byte[] buffer = new byte[1024];
				int n;
				while ((n = zin.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			zin.close();
			return out.toString("utf-8");
		} catch (IOException e) {
			return null;
		}
	}
}
