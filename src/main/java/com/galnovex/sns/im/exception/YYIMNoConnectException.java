package com.galnovex.sns.im.exception;

/**
 * YYIMNoConnectException定义了应用无连接出现的异常类
 * 
 */
public class YYIMNoConnectException extends YYIMException {

	/**
	 * This is the only subclass shown that exposes the errno constructors of YYIMException, so
	 * only this subtype can carry a specific code.
	 */
	private static final long serialVersionUID = 6372609499423999456L;

	public YYIMNoConnectException() {
		super();
	}

	public YYIMNoConnectException(String message) {
		super(message);
	}

	public YYIMNoConnectException(int errno, String message) {
		super(errno, message);
	}

	public YYIMNoConnectException(String message, Throwable cause) {
		super(message, cause);
	}

	public YYIMNoConnectException(int errno, String message, Throwable cause) {
		super(errno, message, cause);
	}

	public YYIMNoConnectException(Throwable cause) {
		super(cause);
	}

	public YYIMNoConnectException(int errno, Throwable cause) {
		super(errno, cause);
	}
}
