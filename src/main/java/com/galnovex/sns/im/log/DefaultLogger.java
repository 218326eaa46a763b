/*
 * ILogger that forwards each level straight to android.util.Log with the given tag and message.
 */
package com.galnovex.sns.im.log;

import android.util.Log;

/**
 * 输出到logcat的日志
 */
public class DefaultLogger implements ILogger {

	@Override
	public void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	@Override
	public void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	@Override
	public void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	@Override
	public void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
