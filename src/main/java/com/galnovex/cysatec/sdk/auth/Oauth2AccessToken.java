package com.galnovex.cysatec.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

/**
 * Keeps the access token Base64-encoded in the default shared preferences.
 */
public class Oauth2AccessToken {

	private Oauth2AccessToken() {
	};

	private static SharedPreferences getDefaultSharedPerferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Returns "" when no token is stored or the stored text cannot be decoded.
	 */
	public static String getAccessToken(Context context) {
		return Base64Decode(getDefaultSharedPerferences(context).getString(AuthToken.ACCESS_TOKEN, ""));
	}

	public static void setAccessToken(Context context, String token) {
		getDefaultSharedPerferences(context).edit()
				.putString(AuthToken.ACCESS_TOKEN, Base64Encode(token)).commit();
	}

	/**
	 * Stores "" instead of removing the key. That decodes to "", so callers see it the same as a
	 * missing token.
	 */
	public static void clearAccessToken(Context context) {
		getDefaultSharedPerferences(context).edit()
				.putString(AuthToken.ACCESS_TOKEN, "").commit();
	}

	private static String Base64Encode(String text) {
		// Base64.DEFAULT line-wraps and adds a trailing newline. Decoding with DEFAULT accepts
		// this.
		byte[] b = Base64.encode(text.getBytes(), Base64.DEFAULT);
		return new String(b);
	}

	private static String Base64Decode(String text) {
		byte[] b;
		String result = "";
		try {
			b = Base64.decode(text.getBytes(), Base64.DEFAULT);
			result = new String(b);
		} catch (Exception e) {

		}
		return result;
	}
}
