/*
 * Thin read-only view over an OkHttp reply that exposes its status, success flag, body and
 * headers.
 */
package com.galnovex.sns.im.http;

import com.squareup.okhttp.ResponseBody;

/**
 * HTTP应答(状态码与应答体)
 */
public class Response {

	private final com.squareup.okhttp.Response response;

	/**
	 * Package-private, so only Request creates instances.
	 */
	Response(com.squareup.okhttp.Response response) {
		this.response = response;
	}

	public int code() {
		return response.code();
	}

	public boolean isSuccessful() {
		return response.isSuccessful();
	}

	public ResponseBody body() {
		return response.body();
	}

	public String header(String name) {
		return response.header(name);
	}
}
