/*
 * Appends query parameters to a url and pulls an attachId value back out of a query string.
 */
package com.galnovex.sns.im.util.message;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

/**
 * url参数工具
 */
public class UrlUtils {

	/**
	 * 把参数(值做url编码)拼到url的查询串上
	 */
	public static String plusExtendUrlParam(String url, Map<String, String> params) {
		if (url == null || params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Keys are appended as given and only values are url-encoded, a null value becoming
			// empty: "/p" with a="x y" gives "/p?a=x+y".
			sb.append(sep).append(e.getKey()).append('=').append(encode(e.getValue()));
			sep = '&';
		}
		return sb.toString();
	}

	/**
	 * 在线预览用的附件id:传入的是下载地址时取其中的attachId参数,否则原样返回
	 */
	public static String getViewFileOnlineAttachid(String attachId) {
		if (attachId == null) {
			return null;
		}
		int q = attachId.indexOf('?');
		if (q >= 0) {
			// The first pair starting with "attachId=" wins, and its value is url-decoded, so
			// "a%2Fb" returns "a/b".
			for (String pair : attachId.substring(q + 1).split("&")) {
				if (pair.startsWith("attachId=")) {
					try {
						return URLDecoder.decode(pair.substring("attachId=".length()), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		// Also reached when a query exists but has no attachId pair.
		return attachId;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
