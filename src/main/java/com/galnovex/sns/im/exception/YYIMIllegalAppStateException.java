package com.galnovex.sns.im.exception;

/**
 * YYIMIllegalAppStateException定义代码的异常
 *
 */
public class YYIMIllegalAppStateException extends RuntimeException {
    /**
     * This extends RuntimeException, not YYIMException, so it carries no errno, does not inherit
     * YYIMErrorConsts and need not be declared or caught.
     */
    private static final long serialVersionUID = -7239799714708013459L;

    public YYIMIllegalAppStateException() {
        super();
    }

    public YYIMIllegalAppStateException(String message) {
        super(message);
    }

    public YYIMIllegalAppStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public YYIMIllegalAppStateException(Throwable cause) {
        super(cause);
    }


}
