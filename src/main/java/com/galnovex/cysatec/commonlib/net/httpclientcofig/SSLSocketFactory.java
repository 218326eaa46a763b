package com.galnovex.cysatec.commonlib.net.httpclientcofig;

/**
 * 用给定的 javax.net.ssl.SSLSocketFactory 建 https 连接的 HttpClient 套接字工厂
 * （先按浏览器规则校验主机名，可用 setHostnameVerifier 换掉）。
 */
public class SSLSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory {

    public SSLSocketFactory(javax.net.ssl.SSLSocketFactory socketFactory) {
        super(socketFactory, BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    }
}
