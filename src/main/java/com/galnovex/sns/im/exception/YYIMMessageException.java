package com.galnovex.sns.im.exception;

/**
 * YYIMMessageException定义了应用在消息传递出现的异常类
 * 
 */
public class YYIMMessageException extends YYIMException {

	private static final long serialVersionUID = 6994237595877647894L;

	/**
	 * No errno constructors exist here, so getErrno() is always 0 for this type.
	 */
	public YYIMMessageException() {
		super();
	}

	public YYIMMessageException(String message) {
		super(message);
	}

	public YYIMMessageException(String message, Throwable cause) {
		super(message, cause);
	}

	public YYIMMessageException(Throwable cause) {
		super(cause);
	}

}
