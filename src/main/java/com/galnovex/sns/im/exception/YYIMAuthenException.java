package com.galnovex.sns.im.exception;

/**
 * YYIMAuthenException定义了应用在认证授权出现的异常类
 *
 */
public class YYIMAuthenException extends YYIMException {

    private static final long serialVersionUID = 6372609499423999456L;

    /**
     * These constructors take no error code, so getErrno() on this exception always returns 0, the
     * same value as EXCEPTION_UNKNOWN.
     */
    public YYIMAuthenException() {
        super();
    }

    public YYIMAuthenException(String message) {
        super(message);
    }

    public YYIMAuthenException(String message, Throwable cause) {
        super(message, cause);
    }

    public YYIMAuthenException(Throwable cause) {
        super(cause);
    }
}
