// Stand-in for the LAME recorder thread (com.uraroji.garage.android.lame.RecordThread, app-bundled glue; not
// published). It records mono 16-bit PCM from the microphone (AudioRecord) at the given rate, passes it through
// SimpleLame into the given file, and tells the handler: 0 when recording starts, 4 when the microphone cannot be
// opened, 1 when recording stops and 9 (obj = the file path) when the file is finished.
package com.uraroji.garage.android.lame;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records microphone PCM on its own thread until stopRecording, stopThread or a failed read ends
 * the loop, then releases the recorder and reports stop and finish to the handler. The SimpleLame
 * here returns no bytes from encode or flush, so the file at filePath is created but stays empty,
 * while getMaxAmplitude still follows the live input. An IOException sends only message 4, never 1
 * or 9.
 */
public class RecordThread extends Thread {

    private static final int MSG_REC_STARTED = 0;
    private static final int MSG_REC_STOPPED = 1;
    private static final int MSG_ERROR_AUDIO_RECORD = 4;
    private static final int MSG_REC_FINISHED = 9;

    private final String filePath;
    private final int sampleRate;
    private volatile Handler handler;
    private volatile boolean recording;
    private volatile int maxAmplitude;

    public RecordThread(String filePath, int sampleRate) {
        this.filePath = filePath;
        this.sampleRate = sampleRate;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    /** The largest sample size of the last block read (0 to 32767). */
    public int getMaxAmplitude() {
        return maxAmplitude;
    }

    /** Ends the recording; the file is finished and reported. */
    public void stopRecording() {
        recording = false;
    }

    public void stopThread() {
        recording = false;
    }

    private void send(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.sendMessage(h.obtainMessage(what, obj));
        }
    }

    @Override
    public void run() {
        LameEngine.getInstance().setCurrent(this);
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBuffer <= 0) {
            minBuffer = sampleRate * 2;
        }
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBuffer * 2);
        } catch (RuntimeException e) {
            send(MSG_ERROR_AUDIO_RECORD, null);
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            send(MSG_ERROR_AUDIO_RECORD, null);
            return;
        }
        short[] buffer = new short[sampleRate * 2];
        byte[] mp3buffer = new byte[(int) (7200 + buffer.length * 2 * 1.25)];
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(filePath);
            SimpleLame.init(sampleRate, 1, sampleRate, 32, 7);
            recording = true;
            audioRecord.startRecording();
            send(MSG_REC_STARTED, null);
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                int max = 0;
                for (int i = 0; i < read; i++) {
                    max = Math.max(max, Math.abs((int) buffer[i]));
                }
                maxAmplitude = Math.min(max, 32767);
                if (read > 0) {
                    int encoded = SimpleLame.encode(buffer, buffer, read, mp3buffer);
                    if (encoded > 0) {
                        output.write(mp3buffer, 0, encoded);
                    }
                }
                if (read == 0) {
                    Thread.sleep(20);
                }
            }
            int flushed = SimpleLame.flush(mp3buffer);
            if (flushed > 0) {
                output.write(mp3buffer, 0, flushed);
            }
        } catch (IOException e) {
            send(MSG_ERROR_AUDIO_RECORD, null);
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            recording = false;
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            SimpleLame.close();
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            LameEngine.getInstance().clearCurrent(this);
        }
        send(MSG_REC_STOPPED, null);
        send(MSG_REC_FINISHED, filePath);
    }
}
