/*
 * Records mono 16-bit PCM from the microphone and encodes it to an MP3 file with the native LAME
 * encoder. One shared instance holds the recorder, the target path and the running flag. Callers
 * set a path, then call startRecordAndFile, which builds the AudioRecord when none exists and
 * starts a worker thread that reads, encodes and writes. That loop runs until stopRecordAndFile
 * clears the flag, joins the thread and releases the recorder. The worker also stores a rough
 * input level that getAmplitude returns.
 */
package com.galnovex.cysatec.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Process;
import android.text.TextUtils;

import com.uraroji.garage.android.lame.SimpleLame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecordFunction {
	private static AudioRecordFunction mInstance;
	private AudioRecord audioRecord;

	private volatile boolean isRecord = false; 
	private Thread recordThread;
	private String filePath = "";

	private int amplitude;

	static {
		// The native library must be loaded before any SimpleLame call; this runs once, when the
		// class is first used.
		System.loadLibrary("mp3lame");
	}

	private AudioRecordFunction() {
	}

	public static synchronized AudioRecordFunction getInstance() {
		if (mInstance == null) {
			mInstance = new AudioRecordFunction();
		}
		return mInstance;
	}


	public AudioRecordFunction setFilePath(String filePath){
		this.filePath = filePath;
		return this;
	}

	/**
	 * Returns 0 when no path is set or its file cannot be opened, 1002 when already recording and
	 * 1000 once the writer thread has started.
	 */
	public int startRecordAndFile() {
		if(TextUtils.isEmpty(filePath)){
			return 0;
		}

		if(isRecord){
			return 1002;
		}

		try {
			// Opening in append mode and closing at once checks that the path can be written
			// without truncating it; on failure, 0 is returned before any recorder is built.
			new FileOutputStream(filePath, true).close();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}

		// close() nulls the recorder, so every start after a stop builds a fresh one.
		if(audioRecord == null){
			creatAudioRecord();
		}
		audioRecord.startRecording();
		// 让录制状态为true  
		isRecord = true;  
		// 开启音频文件写入线程  
		recordThread = new Thread(new AudioRecordThread());
		recordThread.start(); 
		return 1000;
	}

	public void stopRecordAndFile() {
		close();
	}

	private void close() {  
		if (audioRecord != null) {  
			System.out.println("stopRecord");  
			// isRecord is cleared and the recorder stopped so the writer loop exits; release
			// waits until the writer thread has finished with the recorder.
			isRecord = false;  
			audioRecord.stop();  
			if (recordThread != null) {
				try {
					recordThread.join();
				} catch (InterruptedException e) {
					// Sets the interrupt status again so the calling thread can still see the
					// interruption.
					Thread.currentThread().interrupt();
				}
				recordThread = null;
			}
			audioRecord.release();// 释放资源  
			audioRecord = null;  

		}  

	} 

	private void creatAudioRecord() {  
		// 获取最小缓冲区大小  
		int bufferSizeInBytes = AudioRecord.getMinBufferSize(AudioFile.AUDIO_SAMPLE_RATE,  
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);  
		// 创建AudioRecorder对象  
		audioRecord = new AudioRecord(AudioFile.AUDIO_INPUT, AudioFile.AUDIO_SAMPLE_RATE,  
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);  
	}  

	private void writeDateTOFile() {
		FileOutputStream fos = null;
        // Holds four times the sample rate in shorts; with a 16000 Hz rate that is 64000 samples,
        // the upper limit of one read.
        short[] buffer = new short[AudioFile.AUDIO_SAMPLE_RATE * (16/8) * 2 * 1]; 
        
        // Sized as 7200 plus 1.25 times twice the sample count; 64000 samples give 7200 + 160000 =
        // 167200 bytes.
        byte[] mp3buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];
		
        try {  
        	File file = new File(filePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Opening without append truncates the file that the start-time check left in place.
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件  
            SimpleLame.init(AudioFile.AUDIO_SAMPLE_RATE, 1, AudioFile.AUDIO_SAMPLE_RATE, 32, 7);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
      
        int bytesRead = 0;  
      
        // Runs on the worker thread until close() clears isRecord; isRecord is volatile, so
        // the stop is seen at the next loop check.
        while (isRecord) {  
            bytesRead = audioRecord.read(buffer, 0, buffer.length);  
            if (bytesRead > 0) {
                if (fos != null) {  
                	// The level comes only from the first two samples of each read; -300 and 120
                	// give 300.
                	int h = buffer[0];
                	int i = buffer[1];
                	int s = Math.max(Math.abs(h), Math.abs(i));

					amplitude = Math.abs(s);
                	
                    // bytesRead counts shorts, and the same buffer is passed for both channel
                    // arguments.
                    int bytesEncoded = SimpleLame.encode(buffer, buffer, bytesRead, mp3buffer);  
                    if (bytesEncoded > 0) {  
                        try {  
                            fos.write(mp3buffer, 0, bytesEncoded);
                        } catch (IOException e) {  
                            e.printStackTrace();  
                        }  
                    }  
                }  
            }  
        }  
      
        // Flush emits the frames LAME still holds after the loop ends, so the file ends with the
        // last audio.
        int outputMp3buf = SimpleLame.flush(mp3buffer);   
        if (outputMp3buf != 0 && fos != null) {  
            try {  
                fos.write(mp3buffer, 0, outputMp3buf);  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
      
        try {  
            if (fos != null) {  
                fos.close();  
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {  
            // Placed in finally so the encoder is closed even when closing the stream throws.
            SimpleLame.close();  
        }  
    }   

	class AudioRecordThread implements Runnable {  
		public void run() {  
			// Raises the priority so reads keep pace with the microphone.
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO); 
			writeDateTOFile();
		}  
	}  

	public interface RecordCallBack{
		void onPostResult(String filePath);
	}

	public int getAmplitude() {
		return amplitude;
	}

}
