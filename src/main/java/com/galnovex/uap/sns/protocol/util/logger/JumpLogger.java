/*
 * Minimal logging contract for the protocol layer: warnings, and errors with a cause.
 */
package com.galnovex.uap.sns.protocol.util.logger;

/**
 * 协议层日志
 */
public interface JumpLogger {

	void warn(String msg);

	void error(String msg, Throwable t);
}
