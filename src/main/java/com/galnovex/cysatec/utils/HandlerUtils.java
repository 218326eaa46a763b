package com.galnovex.cysatec.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用 handler 防止内存泄漏
 *
 */
public class HandlerUtils extends Handler {
  private final IHandlerMessageListener handlerMessageListener;
  private final WeakReference<Activity> mActivityWeakReference;

  /**
   * Only a weak reference to the activity is kept, so a pending message never keeps a finished
   * activity alive. Null is rejected up front.
   */
  public HandlerUtils(Activity mActivity, IHandlerMessageListener handlerMessageListener) {
    if (mActivity == null) {
      throw new NullPointerException("Activity must not null");
    }
    mActivityWeakReference = new WeakReference<Activity>(mActivity);
    this.handlerMessageListener = handlerMessageListener;
  }

  @Override
  public void handleMessage(Message msg) {
    // Messages are dropped once the activity has been collected or when no listener was given.
    if (msg != null && handlerMessageListener != null && mActivityWeakReference.get() != null) {
      handlerMessageListener.handleMessage(msg);
    }
  }

  /**
   * 处理消息
   */
  public interface IHandlerMessageListener {
    public void handleMessage(Message msg);
  }
}
