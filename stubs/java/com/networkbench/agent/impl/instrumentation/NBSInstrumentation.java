// Stand-in for the Tingyun APM agent (com.networkbench): woven network calls (URLConnection, HttpClient),
// passed straight on.
package com.networkbench.agent.impl.instrumentation;

import java.io.IOException;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

public final class NBSInstrumentation {

    private NBSInstrumentation() {
    }

    /**
     * Returns the connection itself, where the Tingyun agent returns a wrapper that measures the
     * request.
     */
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request)
            throws IOException, ClientProtocolException {
        return client.execute(request);
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request, HttpContext context)
            throws IOException, ClientProtocolException {
        return client.execute(request, context);
    }
}
