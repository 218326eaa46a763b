package com.galnovex.cysatec.commonlib.net.helper;

import java.io.Serializable;
import java.util.HashMap;

public class URLModel implements Serializable {

	private static final long serialVersionUID = -799362403980725701L;

	/**
	 * Headers stay null unless a non-null map is passed.
	 */
	public URLModel(String url) {
		this(url, null);
	}

	public URLModel(String url, String query) {
		this(url, query, null);
	}

	public URLModel(String url, String query, HashMap<String, String> headers) {
		this.url = url;
		this.query = query;
		if (headers != null)
			this.headers = headers;
	}

	/**
	 * url
	 */
	public String url;

	/**
	 * 请求参数
	 * 
	 */
	public String query;
	/**
	 * http header
	 */
	public HashMap<String, String> headers;

	/**
	 * Folds the query into the URL, so after this getQuery reads it back from the URL.
	 */
	public void convert2Get() {
		url = queryByGetUrl();
		query = null;
	}

	public String queryByGetUrl() {
		return query != null ? url + "?" + query : url;
	}

	public String getQuery() {
		// With no query and no '?', indexOf gives -1 and the whole URL is returned.
		return query != null ? query : url.substring(url.indexOf('?') + 1);
	}

	public String getBaseUrl() {
		String baseUrl = url;
		int index = baseUrl.indexOf("?");
		if (index != -1) {
			baseUrl = url.substring(0, index);
		}
		return baseUrl;
	}

}
