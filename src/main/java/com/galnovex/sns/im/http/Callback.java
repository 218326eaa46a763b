package com.galnovex.sns.im.http;

import java.io.IOException;

public interface Callback {
    /**
     * onError receives the request because a failed call may have no response to report.
     */
    void onError(Request request, IOException e);

    /**
     * Because onSuccess may itself throw IOException, a failure while reading the response is not
     * reported through onError by this interface.
     */
    void onSuccess(Response response) throws IOException;
}
