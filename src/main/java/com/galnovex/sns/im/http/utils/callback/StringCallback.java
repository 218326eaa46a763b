/*
 * Returns the whole reply body as text and turns non-2xx replies into an IOException that carries
 * the body.
 */
package com.galnovex.sns.im.http.utils.callback;

import com.galnovex.sns.im.http.Response;

import java.io.IOException;

/**
 * 以文本取应答体的回调;非2xx应答作为错误
 */
public abstract class StringCallback extends Callback<String> {

	@Override
	public String parseNetworkResponse(Response response) throws IOException {
		// The body is read before the status check so the error message can include it.
		String body = response.body() == null ? "" : response.body().string();
		if (!response.isSuccessful()) {
			throw new IOException("request failed, code " + response.code() + ": " + body);
		}
		return body;
	}
}
