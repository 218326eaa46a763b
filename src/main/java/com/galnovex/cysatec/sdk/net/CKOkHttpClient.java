package com.galnovex.cysatec.sdk.net;

import android.content.Context;

import com.blueware.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.galnovex.cysatec.utils.CKError;
import com.galnovex.cysatec.utils.Logger;

/**
 * Holds the settings for one request; request() builds it from the method and sends it
 * asynchronously through this client.
 */
public class CKOkHttpClient extends OkHttpClient {
	
	private final String url;
	
	private final ResponceHandler responseHandler;
	
	private final Context mContext;
	
	private final RequestBody params;
	
	/***
	 * request method
	 */
	private final RequestMethod mGitCafeRequestMethod;
	
	/**
	 * url, handler and method are required; context and body are optional and stay null unless
	 * set.
	 */
	public static class Builder {
		
		private final String url;
		
		private final ResponceHandler responseHandler;
		
		private Context mContext = null;
		
		private RequestBody params = null;
		
		private final RequestMethod mRequestMethod;
		
		public Builder(String url, ResponceHandler responseHandler, RequestMethod gitCafeRequestMethod) {
			this.url = url;
			this.responseHandler = responseHandler;
			this.mRequestMethod = gitCafeRequestMethod;
		}
		
		public Builder setContext(Context context) {
			this.mContext = context;
			return this;
		}
		
		public Builder setRequestParams(RequestBody params) {
			this.params = params;
			return this;
		}
		
		public CKOkHttpClient build() {
			return new CKOkHttpClient(this);
		}
	}
	
	private CKOkHttpClient(CKOkHttpClient.Builder builder) {
		
		this.url = builder.url;
		
		this.responseHandler = builder.responseHandler;
		
		this.mContext = builder.mContext;
		
		this.params = builder.params;
		
		this.mGitCafeRequestMethod = builder.mRequestMethod;
	}
	
	public void request() {
		Request request = null;
		Logger.e("url----", url);
		// POST and DELETE pass params as the body, so call setRequestParams before sending with
		// either of them.
		switch (mGitCafeRequestMethod) {
			case GET:
				Request.Builder requestBuilder1 = new Request.Builder().url(url).get();
				// The request is built through the instrumentation wrapper instead of calling
				// build() directly.
				request = OkHttp2Instrumentation.build(requestBuilder1);
				break;
			case POST:
				Request.Builder requestBuilder2 = new Request.Builder().url(url).post(params);
				request = OkHttp2Instrumentation.build(requestBuilder2);
				break;
			case DELETE:
				Request.Builder requestBuilder3 = new Request.Builder().url(url).delete(params);
				request = OkHttp2Instrumentation.build(requestBuilder3);
				break;
			default:
				;
			
		}
		// request stays null only if the method has no case above; that is reported through
		// CKError rather than sent.
		if (request != null) {
			this.newCall(request).enqueue(responseHandler);
		}
		else {
			CKError.throwNullError(this.getClass(), "request method is wrong");
		}
	}
}
