/*
 * Contract for async requests: Request calls parseNetworkResponse on a worker thread, then either
 * onSuccess with its result or onError with any exception.
 */
package com.galnovex.sns.im.http.utils.callback;

import com.galnovex.sns.im.http.Request;
import com.galnovex.sns.im.http.Response;

import java.io.IOException;

/**
 * 请求回调:parseNetworkResponse把应答转成结果
 */
public abstract class Callback<T> {

	public abstract T parseNetworkResponse(Response response) throws IOException;

	public abstract void onError(Request request, Throwable e);

	public abstract void onSuccess(T response);
}
