package com.galnovex.cysatec.sdk.net;

/***
 * request method enum
 */
public enum  RequestMethod {
	/**
	 * HTTP verbs that CKOkHttpClient.request() can send.
	 */
	GET, POST, DELETE;
	
	RequestMethod() {
	}
}
