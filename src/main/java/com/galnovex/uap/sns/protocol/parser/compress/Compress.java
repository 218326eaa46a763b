/*
 * Contract for turning text into compressed bytes and back again.
 */
package com.galnovex.uap.sns.protocol.parser.compress;

/**
 * 压缩接口
 */
public interface Compress {

	byte[] compress(String text);

	String deCompress(byte[] data);
}
