/*
 * X509TrustManager whose two check methods return without inspecting the chain or throwing, so
 * every client and server chain passes. It names no accepted issuers.
 */
package com.galnovex.cysatec.commonlib.net.httpclientcofig;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 不校验证书的 TrustManager：任何服务器、客户端证书都接受。
 */
public class IgnoreCertificationTrustManger implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, not null, because the interface expects a non-null array.
        return new X509Certificate[0];
    }
}
