package com.galnovex.sns.im.exception;

/**
 * YYIMException定义了基础的异常类
 *
 */
public class YYIMException extends Exception implements YYIMErrorConsts {

	private static final long serialVersionUID = 6372609499423999456L;
	/**
	 * Stays 0 unless an int-taking constructor sets it, so 0 means both "no code given" and
	 * EXCEPTION_UNKNOWN.
	 */
	private int errno=0;

	public YYIMException() {
		super();
	}

	/**
	 * Only these three int-taking constructors store a code; the others leave errno at 0.
	 */
	public YYIMException(int errno, String message) {
		super(message);
		this.errno = errno;
	}

	public YYIMException(int errno, String message, Throwable cause) {
		super(message, cause);
		this.errno = errno;
	}

    public YYIMException(int errno, Throwable cause) {
		super(cause);
		this.errno = errno;
	}

	public YYIMException(String message) {
		super(message);
	}

	public YYIMException(String message, Throwable cause) {
		super(message, cause);
	}

	public YYIMException(Throwable cause) {
		super(cause);
	}
	
	public int getErrno() {
		return errno;
	}
}
