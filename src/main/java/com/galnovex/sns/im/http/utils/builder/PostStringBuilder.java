/*
 * Builds a POST whose body is one text string, text/plain by default. Parameters still go into the
 * url query via urlWithParams, and files are not used by its build.
 */
package com.galnovex.sns.im.http.utils.builder;

import com.galnovex.sns.im.http.Request;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

/**
 * 请求体为文本的POST构建器
 */
public class PostStringBuilder extends BaseBuilder {

	/**
	 * Public so callers can pass it to mediaType for JSON bodies.
	 */
	public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

	private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");

	private String content;

	private MediaType mediaType = TEXT_MEDIA_TYPE;

	public PostStringBuilder() {
		super("POST");
	}

	public PostStringBuilder content(String content) {
		this.content = content;
		return this;
	}

	public PostStringBuilder mediaType(MediaType mediaType) {
		this.mediaType = mediaType;
		return this;
	}

	/**
	 * The overrides return PostStringBuilder so chained calls can still reach content and
	 * mediaType.
	 */
	@Override
	public PostStringBuilder url(String url) {
		super.url(url);
		return this;
	}

	@Override
	public PostStringBuilder addHeader(String key, String value) {
		super.addHeader(key, value);
		return this;
	}

	@Override
	public PostStringBuilder addParams(String key, String value) {
		super.addParams(key, value);
		return this;
	}

	@Override
	public Request build() {
		if (url == null) {
			throw new IllegalArgumentException("url can not be null.");
		}
		// Unlike BaseBuilder, parameters are appended to the url rather than sent in the body.
		com.squareup.okhttp.Request.Builder b = new com.squareup.okhttp.Request.Builder().url(urlWithParams());
		// Headers are copied from the whole map here, so null values are not filtered out as
		// BaseBuilder.build does.
		b.headers(headers());
		// A null content is sent as an empty body of the chosen media type.
		b.post(RequestBody.create(mediaType, content == null ? "" : content));
		return new Request(b.build());
	}
}
