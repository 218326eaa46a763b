package com.galnovex.sns.im.exception;

/**
 * YYIMConnectException定义了应用在连接出现的异常类
 * 
 */
public class YYIMConnectException extends YYIMException {

	/**
	 * Unlike YYIMNoConnectException, no constructor here accepts an errno, so callers always see 0
	 * from getErrno().
	 */
	private static final long serialVersionUID = 6372609499423999456L;

	public YYIMConnectException() {
		super();
	}

	public YYIMConnectException(String message) {
		super(message);
	}

	public YYIMConnectException(String message, Throwable cause) {
		super(message, cause);
	}

	public YYIMConnectException(Throwable cause) {
		super(cause);
	}
}
