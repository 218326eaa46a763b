package com.galnovex.cysatec.sdk.auth;

public class AuthToken {

	/**
	 * Also the preferences key under which the token is stored.
	 */
	public static final String ACCESS_TOKEN = "access_token";
	public static final String ACCESS_VERCODE = "vercode";
	public static final String ACCESS_V = "v";
	public static final String AGENT_ID = "agent_id";
}
