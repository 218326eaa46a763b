/*
 * Routes text compression and decompression to a compressor picked from a static strategy table,
 * which is filled once at class load with zip and gzip entries. A strategy with no entry makes
 * either method throw UnsupportedOperationException. Only decompression treats none specially, as
 * plain UTF-8 bytes, so compressing with none throws.
 */
package com.galnovex.uap.sns.protocol.parser.compress;

import com.galnovex.uap.sns.protocol.parser.CompressStrategy;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据压缩工具类
 * 
 * 
 */
public class CompressManager {
	private static final Map<CompressStrategy, Compress> compresses = new HashMap<CompressStrategy, Compress>(3);
	static {
		addCompress(CompressStrategy.zip, new ZipCompress());
		addCompress(CompressStrategy.gzip, new GzipCompress());
	}

	private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

	private static void addCompress(CompressStrategy strategy, Compress compress) {
		CompressManager.compresses.put(strategy, compress);
	}

	private static Compress getCompress(CompressStrategy strategy) {
		return CompressManager.compresses.get(strategy);
	}

	public byte[] compress(CompressStrategy strategy, String data) {
		Compress compress = getCompress(strategy);
		if (compress == null) {
			throw new UnsupportedOperationException("Compress method with strategy " + strategy.name()
					+ " not supoorted");
		} else {
			return compress.compress(data);
		}
	}

	public String deCompress(CompressStrategy strategy, byte[] data) {
		// none has no table entry, so the lookup is skipped and the bytes are decoded directly as
		// UTF-8 text.
		if (strategy == CompressStrategy.none) {
			return new String(data, CHARSET_UTF8);
		} else {
			Compress compress = getCompress(strategy);
			if (compress == null) {
				throw new UnsupportedOperationException("Compress method with strategy " + strategy.name()
						+ " not supoorted");
			} else {
				return compress.deCompress(data);
			}
		}

	}
}
