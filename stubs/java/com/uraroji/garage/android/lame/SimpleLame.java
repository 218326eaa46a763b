// Stand-in for the LAME MP3 encoder's JNI glue (com.uraroji.garage.android.lame.SimpleLame; the native libmp3lame
// is not here). Plain: it keeps the settings given to init and produces no MP3 bytes.
package com.uraroji.garage.android.lame;

public final class SimpleLame {

    private static boolean initialized;

    private SimpleLame() {
    }

    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        initialized = true;
    }

    /** Encodes samples into mp3buf; returns the number of bytes written (none here). */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return 0;
    }

    /** Writes the last frames into mp3buf; returns the number of bytes written (none here). */
    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
        initialized = false;
    }
}
