/*
 * Five-level logging contract taking a tag and a message.
 */
package com.galnovex.sns.im.log;

/**
 * 日志输出
 */
public interface ILogger {

	void v(String tag, String msg);

	void d(String tag, String msg);

	void i(String tag, String msg);

	void w(String tag, String msg);

	void e(String tag, String msg);
}
