/*
 * Records microphone audio into the file at filePath as AAC in an MPEG-4 container. startRecording
 * creates missing parent folders, builds and starts a MediaRecorder held in the recorder field and
 * reports to the optional listener. stopRecording ends and releases it, and does nothing when no
 * recording is active.
 */
package com.galnovex.cysatec.chat.mp3;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音：把麦克风的声音录到给定的文件
 */
public class Mp3Recorder {

	public interface IRecordListener {
		void recordFailed();

		void recordSuccess();
	}

	private final String filePath;
	private MediaRecorder recorder;
	private IRecordListener recordListener;

	public Mp3Recorder(String filePath) {
		this.filePath = filePath;
	}

	public void setRecordListener(IRecordListener recordListener) {
		this.recordListener = recordListener;
	}

	public void startRecording() throws IOException {
		File file = new File(filePath);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: source, then output format, then encoder and output
		// file, then prepare before start.
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			// A failed setup releases the recorder and leaves the field null, so stopRecording is
			// then a no-op; unchecked errors are rethrown wrapped in IOException.
			recorder.release();
			recorder = null;
			if (recordListener != null) {
				recordListener.recordFailed();
			}
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
		if (recordListener != null) {
			recordListener.recordSuccess();
		}
	}

	public void stopRecording() throws IOException {
		if (recorder == null) {
			return;
		}
		try {
			// MediaRecorder.stop throws a RuntimeException when nothing valid was recorded, such
			// as a stop right after start; the finally block still releases.
			recorder.stop();
		} catch (RuntimeException e) {
			throw new IOException(e);
		} finally {
			recorder.release();
			recorder = null;
		}
	}
}
