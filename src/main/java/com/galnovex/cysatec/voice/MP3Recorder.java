/*
 * Records microphone audio into one MP3 file through a LAME-backed RecordThread at 8000 Hz.
 * start() creates and runs the thread, and stop() tells it to finish and then drops it.
 */
package com.galnovex.cysatec.voice;

import com.uraroji.garage.android.lame.RecordThread;

import java.io.File;
import java.io.IOException;

/**
 * 录成 MP3 文件：start() 开始从麦克风录音（8000Hz 单声道，经 LAME 编码写入文件），stop() 结束并写完文件。
 */
public class MP3Recorder {

    private static final int SAMPLE_RATE = 8000;

    private final File file;
    private RecordThread recordThread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        // A second start() while a thread exists is ignored, so this class runs at most one writer
        // on the file.
        if (recordThread != null) {
            return;
        }
        recordThread = new RecordThread(file.getPath(), SAMPLE_RATE);
        recordThread.start();
    }

    public void stop() {
        if (recordThread != null) {
            recordThread.stopRecording();
            // Clearing the field lets a later start() create a fresh thread on the same file.
            recordThread = null;
        }
    }
}
