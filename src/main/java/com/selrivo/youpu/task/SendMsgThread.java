package com.selrivo.youpu.task;

import android.os.Handler;
import android.os.Message;

import com.galnovex.cysatec.base.esn.contants.ESNConstants;

import java.util.List;

import org.apache.http.NameValuePair;

public class SendMsgThread extends Thread {

	private int mCode;
	private List<NameValuePair> mPairs;
	private ESNConstants.RequestInterface mAction;
	private boolean isMutil;
	private volatile Thread blinker;
	private Handler mHandler;

	public SendMsgThread(int code, ESNConstants.RequestInterface action,
			boolean isMutil, List<NameValuePair> pairs, Handler handler) {
		this.mCode = code;
		this.mAction = action;
		this.isMutil = isMutil;
		this.mPairs = pairs;
		this.mHandler = handler;
	}

	/**
	 * start is overridden to run this object's run on a new Thread held in blinker, so stopThread
	 * can interrupt it; this thread object itself is never started.
	 */
	@Override
	public void start() {
		blinker = new Thread(this);
		blinker.start();
	}

	/**
	 * Clearing blinker first makes a second call a no-op. Message 22 tells the handler the send
	 * with code mCode was aborted. Interrupting does not stop the blocking HTTP call, but run then
	 * drops its result, so message 21 does not follow.
	 */
	public void stopThread() {
		Thread thread = blinker;
		blinker = null;
		if (thread != null) {
			thread.interrupt();
			// 22: 中止发送
			Message msg = mHandler.obtainMessage(22);
			msg.arg1 = mCode;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void run() {
		super.run();

		if (mHandler != null) {
			// 20: 开始发送
			mHandler.sendEmptyMessage(20);
		}

		// -19 is near the highest priority Android allows a thread.
		android.os.Process.setThreadPriority(-19);
		String url = "https://im.example/im/ajax.php?act=" + mAction.getValue();
		// The request blocks until the server answers; data is the body, an error text or null,
		// and is passed as obj of message 21 with mCode in arg1. mHandler must be non-null here
		// even though the start message checks for null.
		String data = isMutil ? UrlManager.doMultiPost(url, mPairs) : UrlManager
				.doPost(url, mPairs);
		if (blinker != Thread.currentThread()) {
			return;
		}
		blinker = null;
		// 21: 发送结束, obj为返回数据
		Message msg = mHandler.obtainMessage(21,
				mCode, 0, data);
		mHandler.sendMessage(msg);
	}

}
