/*
 * Pairs a load target, such as a view, with the task currently loading into it; the target is
 * fixed, and the task can be replaced.
 */
package com.galnovex.sns.im.cache;

/**
 * 一个加载目标(如一个视图)与它当前的加载任务
 */
public class CacheEntity {

	private final Object responseObject;

	private AsyncEntity asyncEntity;

	public CacheEntity(Object responseObject) {
		this.responseObject = responseObject;
	}

	public Object getResponseObject() {
		return responseObject;
	}

	public AsyncEntity getAsyncEntity() {
		return asyncEntity;
	}

	public void setAsyncEntity(AsyncEntity asyncEntity) {
		this.asyncEntity = asyncEntity;
	}
}
