/*
 * Builds Apache DefaultHttpClient instances with shared settings: HTTP/1.1, UTF-8 content, no
 * Expect-continue, 30-second connect and read timeouts, TCP_NODELAY and stale-connection checks.
 * http on port 80 and https through the library's default socket factory on port 443 are both
 * served by a thread-safe connection manager. Each instance also gets a KssHttpRequestRetryHandler
 * built from RETRY_COUNT and TIMEOUT. The keepAlive flag, fixed at construction, chooses the
 * connection reuse strategy. getKeepAliveReUsedInstance lazily creates one keep-alive client and
 * hands that same client to every caller.
 */
package com.galnovex.cysatec.commonlib.net.httpclientcofig;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 网络请求用的 HttpClient：UTF-8、超时 30 秒、失败时按 KssHttpRequestRetryHandler 重试。
 * getKeepAliveReUsedInstance() 给出全局共用、保持连接的一个；newInstance(keepAlive) 新建一个。
 */
public class KssHttpClient extends DefaultHttpClient {

    /**
     * 30000 milliseconds, used for the connect timeout, the socket read timeout and the retry
     * handler.
     */
    private static final int TIMEOUT = 30 * 1000;
    private static final int RETRY_COUNT = 3;

    /**
     * Created on the first call to getKeepAliveReUsedInstance and then kept in this static field.
     */
    private static KssHttpClient keepAliveInstance;

    /**
     * createConnectionReuseStrategy reads this flag. The superclass calls that method lazily when
     * the first request runs, after this constructor has set the flag.
     */
    private final boolean keepAlive;

    private KssHttpClient(ClientConnectionManager manager, HttpParams params, boolean keepAlive) {
        super(manager, params);
        this.keepAlive = keepAlive;
        // Replaces the superclass's default retry handler on every instance, including ones made
        // with newInstance.
        setHttpRequestRetryHandler(new KssHttpRequestRetryHandler(RETRY_COUNT, true, TIMEOUT));
    }

    public static KssHttpClient newInstance(boolean keepAlive) {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        // With Expect: 100-continue turned off, request bodies are sent without waiting for the
        // server's go-ahead.
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        HttpConnectionParams.setTcpNoDelay(params, true);
        // Pooled connections are checked before reuse, which costs a little time per request but
        // avoids sending on a connection the server has closed.
        HttpConnectionParams.setStaleCheckingEnabled(params, true);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), 443));
        // The same params object configures both the connection manager and the client.
        return new KssHttpClient(new ThreadSafeClientConnManager(params, registry), params, keepAlive);
    }

    /**
     * synchronized so that concurrent first calls cannot create two shared instances.
     */
    public static synchronized KssHttpClient getKeepAliveReUsedInstance() {
        if (keepAliveInstance == null) {
            keepAliveInstance = newInstance(true);
        }
        return keepAliveInstance;
    }

    @Override
    protected org.apache.http.ConnectionReuseStrategy createConnectionReuseStrategy() {
        if (keepAlive) {
            return super.createConnectionReuseStrategy();
        }
        // Without keep-alive, each connection is closed once its response has been consumed.
        return new org.apache.http.impl.NoConnectionReuseStrategy();
    }
}
