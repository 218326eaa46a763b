/*
 * Exception that carries an app-level integer error code. Two constructors take the code directly.
 * The other two derive it from an HTTP status and a server message through parseErrorCode, which
 * finds the status in errorMap (a SparseArray of per-status message-to-code tables filled in the
 * static block) and then the message in that table. When either lookup fails, the code is
 * UNKNOW_CODE.
 */
package com.galnovex.cysatec.commonlib.net.helper;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求异常
 * 
 */
public class NetException extends Exception {
	private static final long serialVersionUID = 871500462284691028L;
	/**
	 * Each code is BASE_CODE plus a sequence number from 1 to 34, so changing BASE_CODE moves
	 * every code together.
	 */
	private static final int BASE_CODE = 0;
	public static final int ACCOUNT_SERVER_ERROR_CODE = BASE_CODE + 1;
	public static final int CANNOT_CREATE_APP_FOLDER_CODE = BASE_CODE + 2;
	public static final int LOGIN_FAIL_CODE = BASE_CODE + 3;
	public static final int REG_FAIL_CODE = BASE_CODE + 4;
	public static final int WRONG_VERIFICATION_CODE = BASE_CODE + 5;
	public static final int COMMIT_FAIL_CODE = BASE_CODE + 6;
	public static final int BAD_OPENID_CODE = BASE_CODE + 7;
	public static final int BAD_PARAMETERS_CODE = BASE_CODE + 8;
	public static final int BAD_REQUEST_CODE = BASE_CODE + 9;
	public static final int NO_SUCH_API_IMPLEMENTED_CODE = BASE_CODE + 10;
	public static final int BAD_SIGNATURE_CODE = BASE_CODE + 11;
	public static final int REQUEST_EXPIRED_CODE = BASE_CODE + 12;
	public static final int BAD_CONSUMER_KEY_CODE = BASE_CODE + 13;
	public static final int NOT_SUPPORTED_AUTH_MODE_CODE = BASE_CODE + 14;
	public static final int AUTHORIZATION_EXPIRED_CODE = BASE_CODE + 15;
	public static final int API_DAILY_LIMIT_CODE = BASE_CODE + 16;
	public static final int NO_RIGHT_TO_CALL_THIS_API_CODE = BASE_CODE + 17;
	public static final int REUSED_NONCE_CODE = BASE_CODE + 18;
	public static final int BAD_VERIFIER_CODE = BASE_CODE + 19;
	public static final int AUTHORIZATION_FAILED_CODE = BASE_CODE + 20;
	public static final int FAIL_EXIST_CODE = BASE_CODE + 21;
	public static final int FORBIDDEN_CODE = BASE_CODE + 22;
	public static final int FILE_NOT_EXIST_CODE = BASE_CODE + 23;
	public static final int TOO_MANY_FILES_CODE = BASE_CODE + 24;
	public static final int FILE_TOO_LARGE_CODE = BASE_CODE + 25;
	public static final int SERVER_ERROR_CODE = BASE_CODE + 26;
	public static final int NET_ERROR_CODE = BASE_CODE + 27;
	public static final int UNKNOW_CODE = BASE_CODE + 28;
	public static final int CLINET_NOT_LOGIN_CODE = BASE_CODE + 29;
	public static final int SOCKET_TIMEOUT_CODE = BASE_CODE + 30;
	public static final int IO_ERROR_CODE = BASE_CODE + 31; // IOException
	public static final int PARSE_JSON_ERROR_CODE = BASE_CODE + 32; // JsonException
	public static final int OTHER_ERROR_CODE = BASE_CODE + 33;
	public static final int SAME_EMAIL_REGISTERED_BEFORE_CODE = BASE_CODE + 34;
	/**
	 * Keyed by HTTP status; each value maps an exact server message string to a code.
	 */
	private static final SparseArray<Map<String, Integer>> errorMap = new SparseArray<Map<String, Integer>>();
	private static final Map<String, Integer> MESSAGE_202 = new HashMap<String, Integer>();
	private static final Map<String, Integer> MESSAGE_400 = new HashMap<String, Integer>();
	private static final Map<String, Integer> MESSAGE_401 = new HashMap<String, Integer>();
	private static final Map<String, Integer> MESSAGE_403 = new HashMap<String, Integer>();
	private static final Map<String, Integer> MESSAGE_404 = new HashMap<String, Integer>();
	private static final Map<String, Integer> MESSAGE_406 = new HashMap<String, Integer>();
	private static final Map<String, Integer> MESSAGE_413 = new HashMap<String, Integer>();
	private static final Map<String, Integer> MESSAGE_500 = new HashMap<String, Integer>();
	/**
	 * Fallback table used only for statuses that have no entry in errorMap. A message missing from
	 * it also yields UNKNOW_CODE.
	 */
	private static Map<String, Integer> OTHER_MAP = new HashMap<String, Integer>();
	static {
		// Keys are matched exactly and case-sensitively, so "sameEmailRegisteredBefore" must
		// arrive in that camel-case form.
		MESSAGE_202.put("account server error", ACCOUNT_SERVER_ERROR_CODE);
		MESSAGE_202.put("cannot create app folder", CANNOT_CREATE_APP_FOLDER_CODE);
		MESSAGE_202.put("login fail", LOGIN_FAIL_CODE);
		MESSAGE_202.put("wrong verification code", WRONG_VERIFICATION_CODE);
		MESSAGE_202.put("commit fail", COMMIT_FAIL_CODE);
		MESSAGE_202.put("bad openid", BAD_OPENID_CODE);
		MESSAGE_202.put("sameEmailRegisteredBefore", SAME_EMAIL_REGISTERED_BEFORE_CODE);

		MESSAGE_400.put("bad parameters", BAD_PARAMETERS_CODE);
		MESSAGE_400.put("bad request", BAD_REQUEST_CODE);
		MESSAGE_400.put("no such api implemented", NO_SUCH_API_IMPLEMENTED_CODE);

		MESSAGE_401.put("bad signature", BAD_SIGNATURE_CODE);
		MESSAGE_401.put("request expired", REQUEST_EXPIRED_CODE);
		MESSAGE_401.put("bad consumer key", BAD_CONSUMER_KEY_CODE);
		MESSAGE_401.put("not supported auth mode", NOT_SUPPORTED_AUTH_MODE_CODE);
		MESSAGE_401.put("authorization expired", AUTHORIZATION_EXPIRED_CODE);
		MESSAGE_401.put("api daily limit", API_DAILY_LIMIT_CODE);
		MESSAGE_401.put("no right to call this api", NO_RIGHT_TO_CALL_THIS_API_CODE);
		MESSAGE_401.put("reused nonce", REUSED_NONCE_CODE);
		MESSAGE_401.put("bad verifier", BAD_VERIFIER_CODE);
		MESSAGE_401.put("authorization failed", AUTHORIZATION_FAILED_CODE);

		MESSAGE_403.put("file exist", FAIL_EXIST_CODE);
		MESSAGE_403.put("forbidden", FORBIDDEN_CODE);

		MESSAGE_404.put("file not exist", FILE_NOT_EXIST_CODE);

		MESSAGE_406.put("too many files", TOO_MANY_FILES_CODE);

		MESSAGE_413.put("file too large", FILE_TOO_LARGE_CODE);

		MESSAGE_500.put("server error", SERVER_ERROR_CODE);

		// Only these eight statuses have tables. REG_FAIL_CODE, NET_ERROR_CODE and codes 29 to 33
		// appear in none, so only the code-taking constructors produce them.
		errorMap.put(202, MESSAGE_202);
		errorMap.put(400, MESSAGE_400);
		errorMap.put(401, MESSAGE_401);
		errorMap.put(403, MESSAGE_403);
		errorMap.put(404, MESSAGE_404);
		errorMap.put(406, MESSAGE_406);
		errorMap.put(413, MESSAGE_413);
		errorMap.put(500, MESSAGE_500);
	}

	/**
	 * Final and set once by the constructor; it is never changed afterwards.
	 */
	private final int mErrorCode;

	/**
	 * The code is stored exactly as given, without checking it against the constants.
	 */
	public NetException(int errorCode, String detailMessage) {
		super(detailMessage);
		this.mErrorCode = errorCode;
	}

	public NetException(int errorCode, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.mErrorCode = errorCode;
	}

	/**
	 * Picked over the Throwable overload by the third String argument. message is only the lookup
	 * key, and detailMessage becomes the exception text.
	 */
	public NetException(int statusCode, String message, String detailMessage) {
		super(detailMessage);
		this.mErrorCode = parseErrorCode(statusCode, message);
	}

	public NetException(int statusCode, String message, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.mErrorCode = parseErrorCode(statusCode, message);
	}

	public int getErrorCode() {
		return this.mErrorCode;
	}

	/**
	 * Example: (401, "reused nonce") gives 18; (401, "Reused nonce") finds no key and gives 28;
	 * (418, anything) has no table and falls to OTHER_MAP. A null message also ends as 28, because
	 * HashMap.get(null) finds no entry.
	 */
	private static int parseErrorCode(int statusCode, String message) {
		int errorCode = UNKNOW_CODE;

		// SparseArray.get returns null for a status with no table.
		Map<String, Integer> codeMap = errorMap.get(statusCode);
		if (codeMap == null) {
			Integer otherCodeInteger = OTHER_MAP.get(message);
			if (otherCodeInteger != null) {
				errorCode = otherCodeInteger;
			}
		} else {
			Integer codeInteger = codeMap.get(message);
			if (codeInteger != null) {
				errorCode = codeInteger;
			}
		}

		return errorCode;
	}
}
