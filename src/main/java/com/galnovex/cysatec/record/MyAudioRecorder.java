/*
 * Records microphone audio either as raw 16-bit mono PCM into a WAV file through AudioRecord or,
 * when the constructor flag is false, as AMR-NB in 3GP through MediaRecorder. Callers go through
 * getInstanse, setOutputFile, prepare, start, stop, then release or reset, and the State field
 * gates each step. In PCM mode prepare writes a 44-byte header with zero sizes, the position
 * listener appends each period's samples and reports a level to IAudioEvent, and stop patches both
 * sizes. start defers the real start by 500 ms on a Timer, and stop shares its monitor, so a stop
 * before then leaves the recorder untouched.
 */
package com.galnovex.cysatec.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音
 */

public class MyAudioRecorder {

	/**
	 * Each label is read from the application's resources when the enum is first used, so
	 * BaseApplication.getInstance() must already return a live instance by then.
	 */
	public enum State {
		INITIALIZING(BaseApplication.getInstance().getResources()
				.getString(R.string.inits)), 
		READY(BaseApplication.getInstance().getResources()
				.getString(R.string.ready)), 
		RECORDING(BaseApplication.getInstance().getResources()
				.getString(R.string.runding)), 
		ERROR(BaseApplication.getInstance().getResources()
				.getString(R.string.error)), 
		STOPPED(BaseApplication.getInstance().getResources()
				.getString(R.string.stop));

		String mTypeName;

		State(String mTypeName) {
			this.mTypeName = mTypeName;
		}

		public String getmTypeName() {
			return mTypeName;
		}
	};

	IAudioEvent mIAudioEvent;

	/**
	 * Notification period in milliseconds; at 11025 Hz it gives 11025 * 120 / 1000 = 1323 frames
	 * between listener callbacks.
	 */
	private static final int TIMER_INTERVAL = 120;

	private AudioRecord audioRecorder = null;
	private MediaRecorder mediaRecorder = null;

	private State state;
	/**
	 * Largest positive sample seen by the listener; it only grows until reset sets it back to
	 * zero.
	 */
	int cAmplitude = 0;

	RandomAccessFile randomAccessWriter;

	private short nChannels;
	private int sampleRate = 11025;
	private short bSamples;

	private int bufferSize;
	/**
	 * PCM bytes written after the header; stop stores it and 36 plus it in the header.
	 */
	private int payloadSize;

	private String filePath = null;
	private int framePeriod;
	byte[] buffer;
	private int audioSource = MediaRecorder.AudioSource.MIC;
	private static int channelInConfig = AudioFormat.CHANNEL_IN_MONO;
	private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * true selects the AudioRecord/WAV path, false the MediaRecorder/3GP path.
	 */
	boolean recordingCompressed = false;

	private MyAudioRecorder(boolean recordingCompressed) throws Exception {
		this.recordingCompressed = recordingCompressed;
		if (recordingCompressed) {
			if (audioFormat == AudioFormat.ENCODING_PCM_16BIT)
				bSamples = 16;
			else
				bSamples = 8;
			if (channelInConfig == AudioFormat.CHANNEL_IN_MONO)
				nChannels = 1;
			else
				nChannels = 2;
			// With the defaults, framePeriod = 1323 and bufferSize = 1323 * 2 * 16 * 1 / 8 = 5292
			// bytes, which is two periods of 16-bit mono samples.
			framePeriod = sampleRate * TIMER_INTERVAL / 1000;
			bufferSize = framePeriod * 2 * bSamples * nChannels / 8;
			// If the device needs more, its minimum is taken and framePeriod is recomputed as half
			// that buffer in frames, so the buffer still holds two periods.
			if (bufferSize < AudioRecord.getMinBufferSize(sampleRate,
					channelInConfig, audioFormat)) {
				bufferSize = AudioRecord.getMinBufferSize(sampleRate,
						channelInConfig, audioFormat);
				framePeriod = bufferSize / (2 * bSamples * nChannels / 8);
			}
			// Doubling leaves room for four periods, for example 10584 bytes with the defaults.
			bufferSize *= 2;
			initAudioRecorder();
		} else {
			// 获录音对象
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置录音时编码格式
			mediaRecorder
					.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			// 设置录音时编码方式
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		}
		cAmplitude = 0;
		filePath = null;
		state = MyAudioRecorder.State.INITIALIZING;
	}

	public MyAudioRecorder.State getState() {
		return state;
	}

	/**
	 * Each call builds a new, independent recorder; a null Boolean fails on unboxing before the
	 * constructor runs.
	 */
	public static MyAudioRecorder getInstanse(Boolean recordingCompressed)
			throws Exception {
		return new MyAudioRecorder(recordingCompressed);
	}

	/**
	 * Any previous AudioRecord is released first, so reset can call this again on the same object.
	 */
	private void initAudioRecorder() throws Exception {

		if (audioRecorder != null) {
			audioRecorder.release();
			audioRecorder = null;
		}
		audioRecorder = new AudioRecord(audioSource, sampleRate,
				channelInConfig, audioFormat, bufferSize);
		// Any other state means the device could not be opened with these settings.
		if (audioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
			throw new Exception("音频输入出现错误"
					+ audioRecorder.getState());
		}
		audioRecorder.setRecordPositionUpdateListener(updateListener);
		audioRecorder.setPositionNotificationPeriod(framePeriod);
	}

	/**
	 * Accepted only while INITIALIZING; in any other state the path is ignored. In 3GP mode it
	 * also goes straight to MediaRecorder, and a failure there sets ERROR.
	 */
	public void setOutputFile(String argPath) {
		try {
			if (state == MyAudioRecorder.State.INITIALIZING) {
				filePath = argPath;
				if (!recordingCompressed) {
					mediaRecorder.setOutputFile(filePath);
				}
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e(MyAudioRecorder.class.getName(), e.getMessage());
			} else {
				Log.e(MyAudioRecorder.class.getName(), "设置输出路径时发生未知错误");
			}
			state = MyAudioRecorder.State.ERROR;
		}
	}

	/**
	 * On each period, reads one buffer, appends it to the WAV file and reports a level. An
	 * IOException is logged and the callback returns, so later periods keep writing.
	 */
	private AudioRecord.OnRecordPositionUpdateListener updateListener = new AudioRecord.OnRecordPositionUpdateListener() {
		public void onPeriodicNotification(AudioRecord recorder) {
			audioRecorder.read(buffer, 0, buffer.length);
			try {
				randomAccessWriter.write(buffer);
				payloadSize += buffer.length;
				long v;
				if (bSamples == 16) {
					v = 0;
					// A full-scale sample of 32767 squares to 1073676289, which still fits the int
					// product before it is added to the long sum.
					for (int i = 0; i < buffer.length / 2; i++) {
						short curSample = getShort(buffer[i * 2],
								buffer[i * 2 + 1]);

						v += curSample * curSample;
						if (curSample > cAmplitude) {
							cAmplitude = curSample;
						}
					}
				} else {
					v = 0;
					for (int i = 0; i < buffer.length; i++) {
						v += buffer[i] * buffer[i];
						if (buffer[i] > cAmplitude) {
							cAmplitude = buffer[i];
						}
					}
				}

				// Divides by buffer.length in bytes; for 16-bit data that is twice the sample
				// count.
				v = v / buffer.length;
				System.out.println("录音" + v);
				// Passes the number of decimal digits of the value, so 0 gives 1 and 12345 gives
				// 5.
				mIAudioEvent.audioRecordPeriodic(4001, String.valueOf(v)
						.length());
			} catch (IOException e) {
				Log.e(MyAudioRecorder.class.getName(),
						"发生错误在updateListener，记录被中止");
				e.printStackTrace();
			}
		}

		public void onMarkerReached(AudioRecord recorder) {
			System.out.println("达到标记");
		}
	};

	boolean isRun = false;

	public boolean isRun() {
		return isRun;
	}

	Handler mHandler = new Handler();
	TimerTask task;
	Timer timer;

	/**
	 * Returns the start moment in milliseconds of System.nanoTime, comparable only with other
	 * nanoTime readings. The task cancels its own Timer and, under the lock that stop holds,
	 * checks that it is still the current task, so a stop within 500 ms wins and go never runs.
	 */
	public long start() {
		isRun = false;
		startTime = System.nanoTime();
		final Timer timer = new Timer();
		this.timer = timer;
		task = new TimerTask() {
			@Override
			public void run() {
				synchronized (MyAudioRecorder.this) {
					timer.cancel();
					if (task != this)
						return;
					isRun = true;
					go();
				}
			}
		};
		timer.schedule(task, 500);

		return startTime / 1000000;
	}

	/**
	 * Runs on the Timer thread while holding the recorder's monitor. The first notification passes
	 * 1, the length of "0"; any state other than READY becomes ERROR.
	 */
	final void go() {
		System.out.println("Go");
		if (mIAudioEvent != null)
			mIAudioEvent.audioRecordPeriodic(4001, String.valueOf(0).length());
		if (MyAudioRecorder.State.READY == state) {
			state = MyAudioRecorder.State.RECORDING;
			if (recordingCompressed) {
				payloadSize = 0;
				try {
					
					audioRecorder.startRecording();

				} catch (IllegalStateException e) {
					try {
						initAudioRecorder();
						audioRecorder.startRecording();
					} catch (Exception e1) {
						e1.printStackTrace();
						Log.e(MyAudioRecorder.class.getName(), "start()出现错误");
						return;
					}
				}
				// The pause and the read that follows take in the first buffer of audio without
				// writing it to the file. The lock is held throughout, so a concurrent stop waits.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				audioRecorder.read(buffer, 0, buffer.length);
			} else {
				mediaRecorder.start();
			}
		} else {
			Log.e(MyAudioRecorder.class.getName(), "start()出现错误");
			state = MyAudioRecorder.State.ERROR;
		}
		System.out.println("Gostate" + state);
	}

	long startTime;

	/**
	 * Keeps the event sink used by go and the listener. PCM mode needs the AudioRecord in state 1
	 * (AudioRecord.STATE_INITIALIZED) and a path, or it sets ERROR; a call outside INITIALIZING
	 * releases the recorder and sets ERROR.
	 */
	public void prepare(IAudioEvent mIAudioEvent) {
		this.mIAudioEvent = mIAudioEvent;

		try {
			if (state == MyAudioRecorder.State.INITIALIZING) {
				if (recordingCompressed) {
					if ((audioRecorder.getState() == 1) && (filePath != null)) {

						randomAccessWriter = new RandomAccessFile(filePath,
								"rw");
						// RandomAccessFile writes big-endian, so numeric fields pass through
						// reverseBytes to get WAV's little-endian order. The zero ints at offsets
						// 4 and 40 are filled in by stop.
						randomAccessWriter.setLength(0);
						randomAccessWriter.writeBytes("RIFF");
						randomAccessWriter.writeInt(0);
						randomAccessWriter.writeBytes("WAVE");
						randomAccessWriter.writeBytes("fmt ");
						randomAccessWriter.writeInt(Integer
								.reverseBytes(16));
						randomAccessWriter.writeShort(Short
								.reverseBytes((short) 1));
						randomAccessWriter
								.writeShort(Short.reverseBytes(nChannels));
						randomAccessWriter
								.writeInt(Integer.reverseBytes(sampleRate));
						// Byte rate is 11025 * 16 * 1 / 8 = 22050 by default; the block align that
						// follows is 2.
						randomAccessWriter.writeInt(Integer
								.reverseBytes(sampleRate * bSamples * nChannels
										/ 8));
						randomAccessWriter
								.writeShort(Short
										.reverseBytes((short) (nChannels
												* bSamples / 8)));
						randomAccessWriter.writeShort(Short
								.reverseBytes(bSamples));
						randomAccessWriter.writeBytes("data");
						randomAccessWriter.writeInt(0);
						// One period of samples: 1323 * 16 / 8 * 1 = 2646 bytes by default.
						buffer = new byte[framePeriod * bSamples / 8 * nChannels];
						state = MyAudioRecorder.State.READY;
					} else {
						Log.e(MyAudioRecorder.class.getName(),
								"录音机没法初始化 prepare()方法有问题");
						state = MyAudioRecorder.State.ERROR;
					}
				} else {
					mediaRecorder.prepare();
					state = MyAudioRecorder.State.READY;
				}
			}else {
				Log.e(MyAudioRecorder.class.getName(),
						"prepare() 无法执行 状态不对");
				release();
				state = MyAudioRecorder.State.ERROR;
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e(MyAudioRecorder.class.getName(), e.getMessage());
			} else {
				Log.e(MyAudioRecorder.class.getName(), "prepare()发生未知的错误");
			}
			e.printStackTrace();
			state = MyAudioRecorder.State.ERROR;
		}
	}

	/**
	 * A live recording is stopped first so its header is finished, while a prepared WAV file that
	 * was never started is closed and deleted. The recorder is then released, so reset is needed
	 * before the object is used again.
	 */
	public void release() {
		if (state == MyAudioRecorder.State.RECORDING) {
			stop();
		} else if (state == MyAudioRecorder.State.READY & recordingCompressed) {
			try {
				randomAccessWriter.close();
			} catch (IOException e) {
				Log.e(MyAudioRecorder.class.getName(),
						"文件异常关闭" + e.getMessage());
			}
			new File(filePath).delete();
		}
		if (recordingCompressed) {
			if (audioRecorder != null)
				audioRecorder.release();
		} else {
			if (mediaRecorder != null) {
				mediaRecorder.release();
			}
		}
	}

	/**
	 * Synchronized with the start task, so it either cancels go before it runs and returns 0 with
	 * the state unchanged, or runs after go has finished.
	 */
	public synchronized long stop() {
		System.out.println("停止");
		if (null != task)
			task.cancel();
		task = null;
		if (null != timer)
			timer.cancel();
		if (!isRun()) {
			return 0;
		}
		System.out.println("停止0");
		if (state == MyAudioRecorder.State.RECORDING) {
			if (recordingCompressed) {
				audioRecorder.stop();
				try {
					// For a 2646-byte payload, offset 4 gets 2682 and offset 40 gets 2646.
					randomAccessWriter.seek(4L); // Write size to RIFF header
					randomAccessWriter.writeInt(Integer
							.reverseBytes(36 + payloadSize));

					randomAccessWriter.seek(40L); // Write size to
													// Subchunk2Size field
					randomAccessWriter.writeInt(Integer.reverseBytes(payloadSize));

					randomAccessWriter.close();
				} catch (IOException e) {
					Log.e(MyAudioRecorder.class.getName(), "I/O异常关闭输出文件时发生"
							+ e.getMessage());
					state = MyAudioRecorder.State.ERROR;
				}
			} else {
				mediaRecorder.stop();
			}
			state = MyAudioRecorder.State.STOPPED;
		} else if (isRun) {
			Log.e(MyAudioRecorder.class.getName(), "stop()为非法状态");
			state = MyAudioRecorder.State.ERROR;
		} else {
			state = MyAudioRecorder.State.INITIALIZING;
		}

		return (System.nanoTime() - startTime) / 1000000;
	}

	/**
	 * Does nothing in the ERROR state. Otherwise it rebuilds a recorder of the same kind and
	 * returns to INITIALIZING, so setOutputFile and prepare can run again.
	 */
	public void reset() {
		try {
			if (state != MyAudioRecorder.State.ERROR) {
				release();
				filePath = null;
				cAmplitude = 0;
				if (!recordingCompressed) {
					mediaRecorder = new MediaRecorder();
					mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					mediaRecorder
							.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				} else {
					initAudioRecorder();
				}
				state = MyAudioRecorder.State.INITIALIZING;
			}
		} catch (Exception e) {
			Log.e("音频初始化错误" + MyAudioRecorder.class.getName(),
					e.getMessage());
			state = MyAudioRecorder.State.ERROR;
		}
	}

	// 由小端序的两个字节组成一个 16 位采样
	final short getShort(byte argB1, byte argB2) {
		// Bytes 0x34, 0x12 give 0x1234 and 0xFF, 0xFF give -1, because the high byte keeps its
		// sign and the low byte is masked.
		return (short) ((argB2 << 8) | (argB1 & 0xFF));
	}
}
