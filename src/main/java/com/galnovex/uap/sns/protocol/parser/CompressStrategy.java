/*
 * Names the three ways a message body may be compressed: none, zip or gzip.
 */
package com.galnovex.uap.sns.protocol.parser;

/**
 * 报文体压缩方式
 */
public enum CompressStrategy {
	none, zip, gzip
}
