/*
 * Result callbacks for a cache load: one at start, one with the loaded bytes.
 */
package com.galnovex.sns.im.cache;

/**
 * 缓存加载的结果回调(在主线程)
 */
public interface ICacheCallBackHandler {

	void onStart(Object responseObj, Object datakey);

	void onSuccess(Object responseObj, Object datakey, byte[] buffer);
}
