// Stand-in for the LAME recorder engine (com.uraroji.garage.android.lame.LameEngine, app-bundled glue; not
// published): knows the recording in progress, so it can be stopped from anywhere.
package com.uraroji.garage.android.lame;

public final class LameEngine {

    private static final LameEngine INSTANCE = new LameEngine();

    private RecordThread current;

    private LameEngine() {
    }

    public static LameEngine getInstance() {
        return INSTANCE;
    }

    synchronized void setCurrent(RecordThread thread) {
        current = thread;
    }

    synchronized void clearCurrent(RecordThread thread) {
        if (current == thread) {
            current = null;
        }
    }

    /** Stops the recording in progress, if any. */
    public synchronized void stopRecording() {
        if (current != null) {
            current.stopRecording();
        }
    }
}
