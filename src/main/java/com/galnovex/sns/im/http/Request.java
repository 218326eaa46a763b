/*
 * Wraps one built OkHttp request and runs it either on the calling thread or on the shared pool of
 * YYHttpClient. Optional per-request timeouts are applied through a cloned client, so the shared
 * client is never reconfigured. The async path turns non-2xx replies and exceptions into onError,
 * and parses successful replies with the callback before calling onSuccess. The status code of the
 * last reply is kept for getCode and toString.
 */
package com.galnovex.sns.im.http;

import com.galnovex.sns.im.http.utils.callback.Callback;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 一次HTTP请求:同步执行返回应答,异步执行把结果交给回调;getCode为应答的状态码(未应答为0)
 */
public class Request {

	/**
	 * Immutable OkHttp request made by a builder; the same request may be executed more than once.
	 */
	private final com.squareup.okhttp.Request request;

	private long connTimeOut;
	private long readTimeOut;
	private long writeTimeOut;

	/**
	 * Written by whichever thread ran the call and read from others, hence volatile; stays 0 until
	 * a reply arrives.
	 */
	private volatile int code;

	public Request(com.squareup.okhttp.Request request) {
		this.request = request;
	}

	public Request connTimeOut(long ms) {
		this.connTimeOut = ms;
		return this;
	}

	public Request readTimeOut(long ms) {
		this.readTimeOut = ms;
		return this;
	}

	public Request writeTimeOut(long ms) {
		this.writeTimeOut = ms;
		return this;
	}

	public int getCode() {
		return code;
	}

	public String getUrl() {
		return request.urlString();
	}

	/**
	 * Returns the shared client unless at least one timeout was set above zero; values of zero or
	 * below keep the shared default for that timeout.
	 */
	private OkHttpClient client() {
		OkHttpClient base = YYHttpClient.getInstance().getOkHttpClient();
		if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) {
			return base;
		}
		// Timeouts are set on a clone so other requests keep the 15 s / 30 s / 30 s defaults.
		OkHttpClient client = base.clone();
		if (connTimeOut > 0) {
			client.setConnectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
		}
		if (readTimeOut > 0) {
			client.setReadTimeout(readTimeOut, TimeUnit.MILLISECONDS);
		}
		if (writeTimeOut > 0) {
			client.setWriteTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
		}
		return client;
	}

	/**
	 * 同步执行(不可在主线程调用)
	 */
	public Response execute() throws IOException {
		com.squareup.okhttp.Response response = client().newCall(request).execute();
		// Only reached when a reply arrived; a network failure throws first and leaves code
		// unchanged.
		code = response.code();
		return new Response(response);
	}

	/**
	 * 在线程池中执行;2xx应答交给parseNetworkResponse后回调onSuccess,其余(含网络错误)回调onError
	 */
	public <T> void execute(final Callback<T> callback) {
		// Runs on the cached pool, so parseNetworkResponse, onError and onSuccess are all called
		// on a worker thread, not the caller's.
		YYHttpClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				T result;
				try {
					Response response = execute();
					// The body is read into the exception text, so onError for e.g. a 404 carries
					// the server's message.
					if (!response.isSuccessful()) {
						String body = response.body() == null ? "" : response.body().string();
						throw new IOException("request failed, code " + response.code() + ": " + body);
					}
					result = callback.parseNetworkResponse(response);
				} catch (Exception e) {
					callback.onError(Request.this, e);
					return;
				}
				// Called outside the try, so an exception thrown by onSuccess does not reach
				// onError.
				callback.onSuccess(result);
			}
		});
	}

	@Override
	public String toString() {
		return "Request [" + request.method() + " " + request.urlString() + ", code=" + code + "]";
	}
}
