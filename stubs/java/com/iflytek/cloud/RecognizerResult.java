// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud: Msc.jar + native engine + cloud service, not served),
// one piece of a recognition result, as the JSON text the engine gives.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
