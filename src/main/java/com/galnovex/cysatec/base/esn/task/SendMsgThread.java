/*
 * Posts one IM request to an ajax endpoint named by the action, as multipart or form POST, and
 * reports progress through the handler. start does not run this Thread object itself but launches
 * a new Thread wrapping it and records that in blinker. After the request, run compares blinker
 * with the current thread, so once stopThread clears it the response is discarded and only the
 * stop message reaches the handler.
 */
package com.galnovex.cysatec.base.esn.task;

import android.os.Handler;
import android.os.Message;

import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 在子线程发送一条消息(参数或附件),通过 handler 通知:
 * 20 开始发送;21 发送结束(arg1 为 code,obj 为返回内容);22 中止发送(arg1 为 code)。
 * 与 com.selrivo.youpu.task.SendMsgThread 相同,走本包的 {@link UrlManager}。
 */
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

	@Override
	public void start() {
		// Calling start again replaces blinker, so the earlier thread's response is then discarded
		// as well.
		blinker = new Thread(this);
		blinker.start();
	}

	public void stopThread() {
		Thread thread = blinker;
		blinker = null;
		if (thread != null) {
			// Interrupting need not abort the HTTP call itself; the response is dropped by the
			// blinker check in run.
			thread.interrupt();
			// 22: 中止发送
			Message msg = mHandler.obtainMessage(22);
			msg.arg1 = mCode;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void run() {
		if (mHandler != null) {
			// 20: 开始发送
			mHandler.sendEmptyMessage(20);
		}
		String url = ESNUrlConstants.URL_INVOKE_PREFIX + "im/ajax.php?act=" + mAction.getValue();
		String data = isMutil ? UrlManager.doMultiPost(url, mPairs) : UrlManager
				.doPost(url, mPairs);
		// blinker is null after stopThread or points at a newer thread after a second start, so
		// this result is stale.
		if (blinker != Thread.currentThread()) {
			return;
		}
		// 21: 发送结束, obj为返回数据
		Message msg = mHandler.obtainMessage(21, mCode, 0, data);
		mHandler.sendMessage(msg);
	}
}
