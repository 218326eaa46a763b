package com.galnovex.cysatec.observer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.galnovex.cysatec.observer.dbHandle.BaseDBModleHandle;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Utility;

import java.lang.ref.WeakReference;

/**
 * 在类CustomContentObserver中使用，用来处理数据库的插入和查询操作。
 */
public class DBHanderThreadWrapper {
	private static final String TAG = Utility.getTAG(DBHanderThreadWrapper.class);
	/**
	 * Each wrapper's callback receives the results of its own database queries.
	 */
	private ICallBack iCallBack;
	
	private HandlerThread mHandlerThread;
	private Handler mHandler;
	private CustomHanlder mainHandler;
	private Context context;
	
	public DBHanderThreadWrapper(Context context, ICallBack iCallBack){
		this.context = context;
		this.iCallBack = iCallBack;
		
		mainHandler = new CustomHanlder(Looper.getMainLooper(), context);
		mainHandler.mCallBack = iCallBack;
		//初始化HandlerThread
		initHandler();
	}

	private void initHandler(){
		// Recreates the thread after releaseHandler quits it, so the wrapper can still be used
		// after release.
		if(mHandlerThread == null || !mHandlerThread.isAlive()){
			mHandlerThread = new HandlerThread("dbthread");
			mHandlerThread.start();
			mHandler = new CustomThreadHanlder(mHandlerThread.getLooper(), context);
		}
	}
	
	private void execute(Runnable runnable){
		initHandler();
		
		mHandler.post(runnable);
	}
	
	/**
	 * 释放handler
	 */
	public void releaseHandler(){
		try {
			if(mHandler != null){
				mHandler.removeCallbacksAndMessages(null);
			}
			if(mainHandler != null){
				mainHandler.removeCallbacksAndMessages(null);
			}
			if(mHandlerThread != null){
				// quit drops pending tasks, so a queued insert may never be written.
				mHandlerThread.quit();
				mHandlerThread.interrupt();
				mHandlerThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 利用HandlerThread进行数据库的查询操作
	 */
	public void queryTask(final int enterpriseId, final int type, final int id){
		Logger.d(TAG, "queryTask()");
		execute(new Runnable() {
			
			@Override
			public void run() {
				DBModleFactory modleFactory = new DBModleFactory(context);
				BaseDBModleHandle handle = modleFactory.createDBModleHandle(type);
				
				String data = "";
				//查询数据
				if(handle != null)
					data = handle.query(enterpriseId, type, id);
				//发送消息
				Message msg = Message.obtain();
				//设置数据
				Bundle bundle = new Bundle();
				bundle.putString(FPConstant.KEY_RESPONCE, data);
				msg.setData(bundle);
				//设置主线程handler
				msg.replyTo = new Messenger(mainHandler);
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 利用HandlerThread进行数据库的插入操作
	 */
	public void insertTask(final int enterpriseId,final int type, final int id, final String data){
		Logger.d(TAG, "insertTask()");
		execute(new Runnable() {
			
			@Override
			public void run() {
				DBModleFactory modleFactory = new DBModleFactory(context);
				BaseDBModleHandle handle = modleFactory.createDBModleHandle(type);
				//没有对应类型的处理对象时不插入
				if(handle != null)
					handle.transactionInsert(enterpriseId,type, id, data);
			}
		});
	}
	
	/**
	 * 自定义handler，处理工作线程的数据，并将其发送到主线程
	 * 
	 */
	static class CustomThreadHanlder extends Handler{
		private WeakReference<Context> mOuter;
		
		public CustomThreadHanlder(Looper looper, Context context){
			super(looper);
			mOuter = new WeakReference<Context>(context);
		}
		
		@Override
		public void handleMessage(Message msg) {
			Context context = mOuter.get();
			// If the context has been collected, the result is dropped and no callback happens.
			if(context != null && msg != null){
				if(msg.replyTo != null){
					Message message = Message.obtain();
					message.setData(msg.getData());
					try {
						msg.replyTo.send(message);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 自定义handler，传递数据库的处理结果到回调方法中
	 *
	 */
	static class CustomHanlder extends Handler{
		private WeakReference<Context> mOuter;
		private ICallBack mCallBack;
		
		public CustomHanlder(Looper looper, Context context){
			super(looper);
			mOuter = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			Context context = mOuter.get();
			if(context != null){
				if(mCallBack != null){
					mCallBack.handleResult(msg);
				}
			}
		}
	}
}
