package com.galnovex.sns.im.exception;

/**
 * YYIMTokenException定义了应用在票据失效出现的异常类
 *
 */
public class YYIMTokenException extends YYIMException {

    private static final long serialVersionUID = 6372609499423999456L;

    /**
     * Like YYIMAuthenException, no errno can be set here, so handlers must tell token failures
     * apart by type, not by getErrno().
     */
    public YYIMTokenException() {
        super();
    }

    public YYIMTokenException(String message) {
        super(message);
    }

    public YYIMTokenException(String message, Throwable cause) {
        super(message, cause);
    }

    public YYIMTokenException(Throwable cause) {
        super(cause);
    }
}
