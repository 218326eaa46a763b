/*
 * Supplies the bytes on a cache miss, and fallback bytes when loading fails.
 */
package com.galnovex.sns.im.cache;

/**
 * 缓存未命中时取数据(processData)与取不到时的替代数据(processError)
 */
public interface ICacheDataProcessHandler {

	byte[] processData(Object datakey);

	byte[] processError(Object errorObj);
}
