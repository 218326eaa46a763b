// Stand-in for the JUMP IM client library (org.jump): how the socket is made (plain or SSL).
package org.jump.proxy;

public class ProxyInfo {

    public enum ProxyType {
        NONE, SSL
    }

    private final ProxyType type;

    private ProxyInfo(ProxyType type) {
        this.type = type;
    }

    public static ProxyInfo forSSLProxy() {
        return new ProxyInfo(ProxyType.SSL);
    }

    public static ProxyInfo forNoProxy() {
        return new ProxyInfo(ProxyType.NONE);
    }

    public ProxyType getProxyType() {
        return type;
    }
}
