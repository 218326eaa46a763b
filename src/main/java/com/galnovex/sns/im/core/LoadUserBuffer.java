package com.galnovex.sns.im.core;

import android.text.TextUtils;

import com.galnovex.sns.im.log.YYIMLogger;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 加载头像用户去重
 * 
 */
public class LoadUserBuffer {
	private static final String TAG = LoadUserBuffer.class.getSimpleName();

	/** 加载人员数据队列最大长度 **/
	public static final int MAX_USER_SIZE = 100;
	/** 加载人员数据队列 */
	private ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<String>(MAX_USER_SIZE);

	/** 是否关闭 **/
	private volatile boolean done = false;
	private static LoadUserBuffer instance;

	private Thread executeThread = new Thread("MessageSendManage") {
		public void run() {
			executeUpload(this);
		}
	};

	private LoadUserBuffer() {
		executeThread.setDaemon(true);
	}

	public static synchronized LoadUserBuffer getInstance() {
		if (null == instance) {
			instance = new LoadUserBuffer();
			instance.startUp();
		}
		return instance;
	}

	/**
	 * 加载人员线程逻辑
	 */
	private void executeUpload(Thread thisThread) {
		// The loop exits when done is set or this thread is no longer executeThread; a thread
		// blocked in take() only notices done after one more ID arrives or it is interrupted.
		while (!done && executeThread == thisThread) {

			String userId = nextUserId();
			if (!TextUtils.isEmpty(userId)) {
				YYIMProviderHandler.getInstance().getUserProvider().loadUser(userId);
			}

		}
	}

	/**
	 * 关闭加载线程
	 */
	public void shunDown() {
		done = true;
		executeThread.interrupt();
		// Clearing instance lets the next getInstance() build a new buffer with its own thread.
		instance = null;
	}

	/**
	 * 获取队列中下一个待加载的用户ID
	 */
	private String nextUserId() {
		String userId = null;
		if (done) {
			return userId;
		}
		try {
			// Blocks until an ID is queued; on interrupt null is returned and the loop tries
			// again.
			userId = queue.take();
		} catch (InterruptedException ie) {
			YYIMLogger.d(TAG, ie);
		}
		return userId;
	}

	/**
	 * 启动加载线程
	 */
	private void startUp() {
		done = false;
		executeThread.start();
	}

	/**
	 * 添加用户ID到加载队列(FIFO)，已在队列中则忽略
	 * 
	 * @param obj
	 *            用户ID
	 * @return 是否加入队列
	 */
	public boolean add(String obj) {
		boolean flag = false;
		if (!TextUtils.isEmpty(obj)) {
			boolean isExist = false;
			// The duplicate check and offer are not atomic, so two concurrent adds of the same ID
			// can both enqueue it.
			if (queue != null && queue.size() > 0) {
				Iterator<String> it = queue.iterator();
				while (it.hasNext()) {
					String userId = it.next();
					if (userId.equals(obj)) {
						isExist = true;
						break;
					}
				}
			}
			if (!isExist && queue != null) {
				// Never blocks: when 100 IDs are waiting the new one is dropped and false is
				// returned.
				if (!queue.offer(obj)) {
					YYIMLogger.d(TAG, "加载人员数据到达最大限制数量" + MAX_USER_SIZE);
				} else {
					flag = true;
				}
			}
			
		}
		return flag;
	}
}
