// Stand-in for the OneAPM agent (com.blueware): the woven OkHttp 2 request build, passed straight on to OkHttp.
package com.blueware.agent.android.instrumentation.okhttp2;

import com.squareup.okhttp.Request;

public final class OkHttp2Instrumentation {

    private OkHttp2Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }
}
