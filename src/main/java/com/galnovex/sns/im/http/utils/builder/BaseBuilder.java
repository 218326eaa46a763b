/*
 * Collects url, headers, parameters and files, then turns them into a Request in build. GET and
 * DELETE append parameters to the url as an encoded query string; other methods send them as a
 * form body, switching to multipart when any file was added. Maps keep insertion order, so
 * parameters go out in the order added, and adding a key again replaces its earlier value.
 */
package com.galnovex.sns.im.http.utils.builder;

import com.galnovex.sns.im.http.Request;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求构建器:GET/DELETE的参数拼在url上,POST/PUT的参数作为表单,带文件时为multipart
 */
public class BaseBuilder {

	protected final String method;
	protected String url;
	/**
	 * Header values that are null are skipped in build.
	 */
	protected final Map<String, String> headers = new LinkedHashMap<String, String>();
	protected final Map<String, String> params = new LinkedHashMap<String, String>();
	/**
	 * Each entry is {part name, file name, File}; body casts them back in that order.
	 */
	protected final List<Object[]> files = new ArrayList<Object[]>();

	public BaseBuilder(String method) {
		this.method = method;
	}

	public BaseBuilder url(String url) {
		this.url = url;
		return this;
	}

	public BaseBuilder addHeader(String key, String value) {
		headers.put(key, value);
		return this;
	}

	public BaseBuilder addParams(String key, String value) {
		params.put(key, value);
		return this;
	}

	public BaseBuilder addFile(String name, String filename, File file) {
		files.add(new Object[] {name, filename, file});
		return this;
	}

	protected String urlWithParams() {
		if (params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// Continues an existing query: "/x?a=1" with b="c d" becomes "/x?a=1&b=c+d".
		sb.append(url.contains("?") ? '&' : '?');
		boolean first = true;
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (!first) {
				sb.append('&');
			}
			first = false;
			// Keys and values are UTF-8 url-encoded, and a null value becomes an empty value.
			sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	protected RequestBody body() {
		// Parameters become plain text parts first, then each file becomes a part after them.
		if (!files.isEmpty()) {
			MultipartBuilder mb = new MultipartBuilder().type(MultipartBuilder.FORM);
			for (Map.Entry<String, String> e : params.entrySet()) {
				mb.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
			for (Object[] f : files) {
				File file = (File) f[2];
				// The type is guessed from the file's own name, not the filename given for the
				// part; unknown types fall back to application/octet-stream.
				String type = URLConnection.guessContentTypeFromName(file.getName());
				mb.addFormDataPart((String) f[0], (String) f[1],
						RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
			}
			return mb.build();
		}
		FormEncodingBuilder fb = new FormEncodingBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			fb.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		// With no parameters an empty body is still returned, so POST and PUT always carry a body.
		if (params.isEmpty()) {
			return RequestBody.create(null, new byte[0]);
		}
		return fb.build();
	}

	public Request build() {
		if (url == null) {
			throw new IllegalArgumentException("url can not be null.");
		}
		com.squareup.okhttp.Request.Builder b = new com.squareup.okhttp.Request.Builder();
		for (Map.Entry<String, String> e : headers.entrySet()) {
			if (e.getValue() != null) {
				b.addHeader(e.getKey(), e.getValue());
			}
		}
		// Files are not sent for GET or DELETE; only the url query is built.
		if ("GET".equals(method)) {
			b.url(urlWithParams()).get();
		} else if ("DELETE".equals(method)) {
			b.url(urlWithParams()).delete();
		} else {
			b.url(url).method(method, body());
		}
		return new Request(b.build());
	}

	/**
	 * Lets PostStringBuilder reuse the collected headers in its own build.
	 */
	Headers headers() {
		return Headers.of(headers);
	}
}
