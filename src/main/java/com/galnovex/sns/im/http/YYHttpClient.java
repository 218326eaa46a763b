/*
 * Process-wide entry point for HTTP calls. It owns one configured OkHttp client and one cached
 * thread pool, which Request uses for running calls, and its static methods hand out a fresh
 * builder per call.
 */
package com.galnovex.sns.im.http;

import com.galnovex.sns.im.http.utils.builder.BaseBuilder;
import com.galnovex.sns.im.http.utils.builder.DeleteBuilder;
import com.galnovex.sns.im.http.utils.builder.PostStringBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * IM REST接口的HTTP客户端(okhttp):各方法返回对应请求方式的构建器
 */
public class YYHttpClient {

	/**
	 * Created eagerly at class load, so getInstance never returns null.
	 */
	private static final YYHttpClient instance = new YYHttpClient();

	private final OkHttpClient okHttpClient;

	/**
	 * Unbounded cached pool; threads are created on demand for async calls and reused when idle.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Defaults: 15 s to connect, 30 s each for read and write, overridable per Request.
	 */
	private YYHttpClient() {
		okHttpClient = new OkHttpClient();
		okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
		okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
		okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
	}

	public static YYHttpClient getInstance() {
		return instance;
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	/**
	 * Package-private; only Request in this package submits work here.
	 */
	ExecutorService getExecutor() {
		return executor;
	}

	public static BaseBuilder get() {
		return new BaseBuilder("GET");
	}

	/**
	 * 表单或带文件的multipart请求
	 */
	public static BaseBuilder post() {
		return new BaseBuilder("POST");
	}

	public static BaseBuilder put() {
		return new BaseBuilder("PUT");
	}

	public static DeleteBuilder delete() {
		return new DeleteBuilder();
	}

	/**
	 * 请求体为一段文本(如JSON)的POST
	 */
	public static PostStringBuilder postString() {
		return new PostStringBuilder();
	}
}
