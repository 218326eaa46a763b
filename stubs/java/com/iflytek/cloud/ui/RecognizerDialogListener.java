// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud: Msc.jar + native engine + cloud service, not served),
// told the results of a dictation dialog.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
