package com.galnovex.cysatec.upload.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * Serializes objects into Base64 text and back again, so that a Serializable value can be kept in
 * a plain string field.
 */
public class Tools {
	/**
	 * Returns an empty string for a null object, and also when serialization throws, since the
	 * error is only printed.
	 */
	public static String objToStr(Object obj) {
		if (obj == null) {
			return "";
		}
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		String serStr = "";
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			serStr = android.util.Base64.encodeToString(baos.toByteArray(),
					android.util.Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null) {
					oos.flush();
					oos.close();
				}
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The DEFAULT flag inserts line breaks, so the trailing newline is trimmed from the
		// result.
		serStr = serStr.trim();
		return serStr;
	}

	/**
	 * Any failure inside readObject, including an unknown class, is swallowed and gives null; only
	 * a failed close throws.
	 */
	public static Object strToObj(String objStr) throws StreamCorruptedException, IOException {
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		Object obj = null;
			byte[] objBytes = android.util.Base64.decode(objStr,
					android.util.Base64.DEFAULT);
			bais = new ByteArrayInputStream(objBytes);
			try {
				ois = new ObjectInputStream(bais);
				obj = ois.readObject();
			} catch (Exception e) {
			} finally {
				if (ois != null) {
					ois.close();
				}
				if (bais != null) {
					bais.close();
				}
			}
		return obj;
	}
}
