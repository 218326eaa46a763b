/*
 * Turns text of the form URLTO:title:url into a URI result. Only an all-lowercase or all-uppercase
 * prefix is accepted, and everything after the second colon becomes the URI, so colons inside the
 * URL are kept.
 */
package com.galnovex.sns.im.zxing.internal.result;

import com.galnovex.sns.im.zxing.internal.Result;

/**
 * Parses a "URLTO" result, which is of the form "{@code URLTO:[title]:[url]}"
 */
public final class URLTOResultParser extends ResultParser {

	@Override
	public URIParsedResult parse(Result result) {
		String title;
		String uri;
		String rawText = getMassagedText(result);
		if (!(rawText.startsWith("urlto:") || rawText.startsWith("URLTO:"))) {
			return null;
		}

		int titleEnd = rawText.indexOf(':', 6);
		if (titleEnd < 0) {
			return null;
		}

		title = titleEnd > 6 ? rawText.substring(6, titleEnd) : null;
		uri = rawText.substring(titleEnd + 1);

		return new URIParsedResult(uri, title);
	}

}
