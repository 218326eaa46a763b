package com.galnovex.sns.im.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工厂:线程按名字编号,队列无界,任务按提交顺序执行
 */
public class ThreadPoolManager {

	/**
	 * @param name 线程名前缀
	 * @param corePoolSize 常驻线程数(0表示空闲即回收)
	 * @param maxPoolSize 最多同时运行的线程数
	 */
	public static ThreadPoolExecutor newThreadPool(final String name, int corePoolSize, int maxPoolSize) {
		final AtomicInteger count = new AtomicInteger();
		int threads = Math.max(1, Math.max(corePoolSize, maxPoolSize));
		ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, name + "-" + count.incrementAndGet());
						t.setDaemon(true);
						return t;
					}
				});
		// With an unbounded queue only core threads run; letting them time out gives the
		// "0 core threads" behaviour for an idle pool.
		executor.allowCoreThreadTimeOut(corePoolSize == 0);
		return executor;
	}
}
