/*
 * Returns one shared logger that forwards warnings and errors to an slf4j logger named "jump", so
 * all logging that uses it goes through one channel.
 */
package com.galnovex.uap.sns.protocol.util.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 协议层日志工厂(slf4j)
 */
public class JumpLoggerFactory {

	private static final JumpLogger logger = new JumpLogger() {
		// Output can be configured under the "jump" logger name in the slf4j backend.
		private final Logger log = LoggerFactory.getLogger("jump");

		@Override
		public void warn(String msg) {
			log.warn(msg);
		}

		@Override
		public void error(String msg, Throwable t) {
			log.error(msg, t);
		}
	};

	public static JumpLogger getLogger() {
		return logger;
	}
}
