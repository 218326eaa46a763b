package com.galnovex.sns.im.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.bambuser.broadcaster.AmrEncoder;
import com.galnovex.sns.im.log.YYIMLogger;

import java.io.FileOutputStream;
import java.io.IOException;

public class YYIMAudioRecorder extends Thread {

	private static final String TAG = "YYIMAudioRecorder";

	private volatile double amplitude;
	private int BASE = 600;// 振幅的基准值
	private MediaRecorder mRecorder;
	private volatile boolean isRecordRunning = false;

	private static YYIMAudioRecorder instance = new YYIMAudioRecorder();

	private YYIMAudioRecorder() {
	}

	public double getAmplitude() {
		updateAmplitude();
		return amplitude;
	}

	public void updateAmplitude() {
		if (mRecorder != null) {
			// Integer division: a peak below twice BASE gives a ratio of at most 1 and an
			// amplitude of 0; 6000/600 = 10 gives 20 dB.
			int ratio = mRecorder.getMaxAmplitude()/BASE;
            amplitude = 0;
            if (ratio>1){
                amplitude =  20 * Math.log10(ratio);
            }
		}
	}

	public static synchronized YYIMAudioRecorder getInstance() {
		return instance;
	}

	public boolean isRecordRunning() {
		return isRecordRunning;
	}

	public synchronized void startRecording(String sourceFileName) {
		// A running recording is stopped first so only one MediaRecorder is held at a time.
		if (isRecordRunning) stopRecording();
		boolean startMediaRecoder = tryStartMediaRecoder(sourceFileName);
		if (!startMediaRecoder) {
			// When MediaRecorder fails to start, the encoder thread records instead; it keeps
			// running while isRecordRunning is true.
			new Recorder(sourceFileName).start();
		}
		// Set after the thread is started; the thread reads this flag as its loop condition.
		isRecordRunning = true;
	}

	public void stopRecording() {
		tryStopMediaRecoder();
		isRecordRunning = false;
	}

	/**
	 * 尝试使用系统api MediaRecorder去录音，如果失败则走技术拟合的方案
	 * 
	 * @param mFileName
	 * @return 是否成功启动
	 */
	private boolean tryStartMediaRecoder(String mFileName) {

		boolean isSuccess = false;
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setOutputFile(mFileName);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setAudioEncodingBitRate(16);
			mRecorder.setAudioSamplingRate(4000);
			mRecorder.prepare();
			mRecorder.start();

			isSuccess = true;
		} catch (Exception e) {
			YYIMLogger.e("MediaRecorder start false");
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
		}
		return isSuccess;
	}

	/**
	 * 停止系统MediaRecorder录音
	 */
	private void tryStopMediaRecoder() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (Exception e) {
				YYIMLogger.e("MediaRecorder release false");
			} finally {
				mRecorder.release();
			}
			// Cleared even when stop throws, so a later start builds a fresh recorder and
			// updateAmplitude stops reading it.
			mRecorder = null;
		}
	}

	/**
	 * 设备不支持MediaRecorder录音时，用技术拟合的方式模拟amr的流程来录音
	 */
	private class Recorder extends Thread {

		private static final int SAMPLE_RATE_IN_HZ = 8000;
		private final byte[] head = {35, 33, 65, 77, 82, 10};
		private String sourceFile;
		private AmrEncoder mAmrEncoder;
		private AudioRecord mAudioRecorder;

		Recorder(String f) {
			sourceFile = f;
		}

		public void run() {
			mAmrEncoder = new AmrEncoder();
			FileOutputStream os = null;
			int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
					AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

			// create AudioRecord
			int BUFFER_SIZE = Math.max(2560, minSize);
			mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
					SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
					AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE * 4);
			byte[] pcmBuffer = new byte[2560];
			byte[] buffer = new byte[1280];
			try {
				os = new FileOutputStream(sourceFile);
				// head
				os.write(head);
				// check status and read buffer for recording
				mAudioRecorder.startRecording();
				while (YYIMAudioRecorder.getInstance().isRecordRunning()) {
					// Reads 320 bytes per loop; the sum below covers only the bytes just read.
					int bufferReadResult = mAudioRecorder.read(pcmBuffer, 0, 320);
					if (bufferReadResult >= 0) {
						long v = 0;
						// 将 buffer 内容取出，进行平方和运算
						for (int i = 0; i < bufferReadResult; i++) {
							v += pcmBuffer[i] * pcmBuffer[i];
						}
						// 平方和除以数据总长度，得到声音大小
						amplitude = v / (bufferReadResult * 140);

						int n = mAmrEncoder.encode(pcmBuffer, 0,
								bufferReadResult, buffer, 0);
						// Only the n bytes the encoder produced are written, after the header
						// written at the start.
						os.write(buffer, 0, n);
					}
				}

			} catch (Exception e) {
				// Failures are logged; the finally block releases the recorder and closes the file.
				Log.e(TAG, "fallback recording failed", e);
			} finally {
				if (mAudioRecorder != null) {
					try {
						mAudioRecorder.stop();
						mAudioRecorder.release();
					} catch (Exception e) {
						Log.e(TAG, e.getMessage());
					}
				}
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						Log.e(TAG, e.getMessage());
					}
				}
			}
		}
	}

}
