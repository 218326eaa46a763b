package com.galnovex.cysatec.commonlib.net.httpclientcofig;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Decides whether an HTTP client request should be retried after an IOException.
 */
public class KssHttpRequestRetryHandler implements HttpRequestRetryHandler {

    private final int retryCount;
    private final boolean requestSentRetryEnabled;
    private final int errorTimeOut;

    public KssHttpRequestRetryHandler(int retryCount, boolean requestSentRetryEnabled, int errorTimeOut) {
        super();
        this.retryCount = retryCount;
        this.requestSentRetryEnabled = requestSentRetryEnabled;
        this.errorTimeOut = errorTimeOut;
    }

    public KssHttpRequestRetryHandler() {
        // Defaults: 3 retries, no retry after the request was sent, and a zero error window.
        this(3, false, 0);
    }

    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        if (exception == null) {
            throw new IllegalArgumentException("Exception parameter may not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("HTTP context may not be null");
        }
        // executionCount starts at 1, so the default allows up to 3 attempts in all.
        if (executionCount > this.retryCount) {
            // Do not retry if over max retry count
            return false;
        }
        if (exception instanceof NoHttpResponseException) {
            // Retry if the server dropped connection on us
            return true;
        }
        if (exception instanceof SocketTimeoutException) {
            // Socket timeout
            return true;
        }
        if (exception instanceof ConnectTimeoutException) {
            // Connect timeout
            return true;
        }
        // Any other interrupted I/O is retried too; the more specific timeout types are matched
        // above.
        if (exception instanceof InterruptedIOException) {
            // Timeout
            return true;
        }
        if (exception instanceof UnknownHostException) {
            // Unknown host
            return false;
        }
        if (exception instanceof SSLHandshakeException) {
            // SSL handshake exception
            return false;
        }
        Boolean b = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
        // Reads a start time another component stores under this key; when absent it counts as 0,
        // so the elapsed time is the whole uptime and the socket-error window is normally missed.
        Long start = (Long) context.getAttribute("kss.connect_start");

        boolean sent = b != null && b.booleanValue();
        long startTime = (null == start) ? 0 : start.longValue();
        long endTime = SystemClock.elapsedRealtime();
        // Requests not yet fully sent are safe to repeat; sent ones are repeated only when
        // enabled.
        if (!sent || this.requestSentRetryEnabled) {
            // Retry if the request has not been sent fully or if it's OK to retry methods that have been sent
            return true;
        }
        // otherwise retry only socket errors that occur within the error timeout
        return exception instanceof SocketException && endTime - startTime <= this.errorTimeOut;
    }

    public boolean isRequestSentRetryEnabled() {
        return requestSentRetryEnabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

}
