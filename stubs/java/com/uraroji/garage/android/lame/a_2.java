// Stand-in for the LAME recorder thread under the name the other app version's obfuscation gave it
// (com.uraroji.garage.android.lame.a_2): the same RecordThread, with a(handler) = setHandler and a() = stopRecording.
package com.uraroji.garage.android.lame;

import android.os.Handler;

public class a_2 extends RecordThread {

    public a_2(String filePath, int sampleRate) {
        super(filePath, sampleRate);
    }

    public void a(Handler handler) {
        setHandler(handler);
    }

    public void a() {
        stopRecording();
    }
}
