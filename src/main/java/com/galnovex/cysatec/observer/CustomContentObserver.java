package com.galnovex.cysatec.observer;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;

/**
 * 自定义ContentObserver
 * 使用：本对象持有一个DBHanderThreadWrapper对象，通过调用DBHanderThreadWrapper对象的queryTask
 * 和insertTask方法完成工作。另外，本对象还实现了RequestCallBack接口，这样在http请求成功时，可
 * 以将获取到的数据缓存到数据库当中。
 * 最后，本对象还实现了DBHanderThreadWrapper提供的ICallBack回调接口。通过这个被调用的接口可以获
 * 取到所要到的数据。
 */
public class CustomContentObserver<T> implements RequestCallBack, YYCallback<T>, ICallBack{
	/**
	 * Every callback path ends in notifyListener.onChange with a FPConstant source code: 1 for the
	 * first HTTP result, 2 or 3 for a later HTTP success or failure, 4 for the database.
	 */
	private final static String TAG = Utility.getTAG(CustomContentObserver.class);
	
	/** 本对象持有的DBHanderThreadWrapper对象 **/
	private DBHanderThreadWrapper handerThreadWrapper;
	/** 传入的NotifyListener回调接口 **/
	private final NotifyListener notifyListener;
	/** context**/
	private final Context context;
	/** 刷新频率  60s **/
	private long refreshTime;//刷新时间
	/**是否立马刷新*/
	private boolean isRefresh;
	
	/** 企业ID **/
	public final int enterpriseId;
	/** 用户ID **/
	private final int id;
	/** 类型 **/
	public final int type;
	/** 请求状态 **/
	public RequestStatus mStatus;
	
	/**
	 * 构造器，不要直接调用它，而是调用该类内部的Builder的build方法。所有参数均经过了Builder进行构造
	 * 和校验。
	 * @param builder
	 */
	private CustomContentObserver(Builder builder) {
		this.notifyListener = builder.notifyListener;
		this.context = builder.context;
		this.enterpriseId = builder.enterpriseId;
		this.id = builder.id;
		this.type = builder.type;
		this.isRefresh = builder.isRefresh;
		this.mStatus = builder.mStatus;
		
		// setStatus(null) is allowed; the status falls back to NONE so listeners never get a null
		// status from construction.
		if(mStatus == null){
			mStatus = RequestStatus.NONE;
		}
		
		// Building the observer starts a database query at once when isRefresh is set, so the
		// listener can be called before build returns its result.
		start();
	}
	
	/**
	 * 开始执行本对象的任务，进行数据库的查询操作。
	 */
	private synchronized void start(){
		Logger.d(TAG, "start()");
		if(isRefresh){
			// refreshTime is only stamped here; nothing in this class reads it to skip the query,
			// which runs on every start.
			if(this.refreshTime == 0 || System.currentTimeMillis() - this.refreshTime > 60000){
				this.refreshTime = System.currentTimeMillis();
			}
			
			queryTask();
		}
	}
	
	/**
	 * 更新页面
	 * @param responce：请求http成功时设置该参数，其他情况下默认为null。
	 * @param mStatus：为已经设置或则默认值。
	 */
	private void updateUI(int from, String responce, RequestStatus mStatus){
		if(notifyListener != null){
			notifyListener.onChange(from, null,null, null, responce, mStatus,null);
		}
	}
	
	/**
	 * 更新页面
	 * @param mStatus：为已经设置或则默认值。
	 * @param error：请求 http失败时设置该参数，其他情况下默认为null。
	 */
	private void updateUI(int from, RequestStatus mStatus, String error){
		if(notifyListener != null){
			notifyListener.onChange(from, null,null, null, null, mStatus, error);
		}
	}
	
	private void updateUI(int from, T datas, Throwable t, String detail){
		if(notifyListener != null){
			notifyListener.onChange(from, datas, t, detail, null, mStatus,null);
		}
	}
	
	/**
	 * 进行查询操作
	 */
	public void queryTask(){
		Logger.d(TAG, "queryTask()");
		// The wrapper is created lazily and shared by queries and inserts, so both run in order on
		// the same worker thread.
		if(handerThreadWrapper == null){
			handerThreadWrapper = new DBHanderThreadWrapper(context, this);
		}
		//进行查询
		handerThreadWrapper.queryTask(enterpriseId, type, id);
	}
	
	/**
	 * 进行更新操作
	 * @param responce：包含待更新的数据。
	 */
	public void insertTask(String responce){
		Logger.d(TAG, "insertTask()");
		// Responses are only cached when isRefresh is true; otherwise insertTask does nothing.
		if(isRefresh){
			if(handerThreadWrapper == null){
				handerThreadWrapper = new DBHanderThreadWrapper(context, this);
			}
			
			//进行更新操作
			handerThreadWrapper.insertTask(enterpriseId, type, id, responce);
		}
	}
	
	public void onChange(){
		queryTask();
	}
	
	/**
	 * 成功接收到后台返回的数据
	 * @param responce：后台返回的数据
	 * @param mStatus：RequestStatus的一个枚举类型，表明的是请求返回的状态信息。
	 */
	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {
		Logger.d(TAG, "onSuccess()");
		
		//更新缓存
		insertTask(responce);
		//回调
		updateUI(FPConstant.DATA_FROM_HTTP_METHOD_SECOND_SUCCESS, responce, mStatus);
	}

	/**
	 * 接收失败返回的数据
	 * @param error：错误信息提示
	 * @param mStatus：RequestStatus的一个枚举类型，表明的是请求返回的状态信息。
	 */
	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		Logger.d(TAG, "onFailure()");
		//回调
		updateUI(FPConstant.DATA_FROM_HTTP_METHOD_SECOND_FAIL, mStatus, error);
	}

	@Override
	public void invoke(T datas, Throwable t, String detail) {
		Logger.d(TAG, "invoke()");

		//更新缓存
		if(datas != null){
			// Objects are cached as JSON so the database query path can hand back the same data as
			// a string.
			insertTask(GsonUtils.ObjectToJson(datas));
		}
		//回调
		updateUI(FPConstant.DATA_FROM_HTTP_METHOD_FIRST, datas, t, detail);
	}
	
	@Override
	public void handleResult(Message msg) {
		if(msg != null){
			Bundle bundle = msg.getData();
			if(bundle != null){
				// The database result is delivered as the response string with the current status;
				// an unknown type yields "".
				updateUI(FPConstant.DATA_FROM_DB_METHOD, bundle.getString(FPConstant.KEY_RESPONCE), mStatus);
			}	
		}	
	}
	
	/**
	 * 内部类，用来构造CustomContentObserver类的对象
	 *
	 */
	public static class Builder<T>{
		private RequestStatus mStatus = RequestStatus.NONE;
		private final Context context;
		private int enterpriseId;
		private int id;
		private final NotifyListener notifyListener;
		private int type;
		private boolean isRefresh;
		
		public Builder(NotifyListener notifyListener, Context context){
			this.notifyListener = notifyListener;
			this.context = context;
			// The user and enterprise IDs default to the stored preferences, so setId and
			// setEnterpriseId are only needed to override them.
			this.id = Preferences.getInstance(context).getUserId();
			this.enterpriseId = Preferences.getInstance(context).getQId();
		}
		
		public Builder setEnterpriseId(int enterpriseId){
			// Zero means "not given" and restores the stored value, so an ID of 0 can never be
			// requested.
			this.enterpriseId = (enterpriseId == 0 ? Preferences.getInstance(context).getQId() : enterpriseId);
			return this;
		}
		
		public Builder setId(int id){
			this.id = (id == 0 ? Preferences.getInstance(context).getUserId() : id);
			return this;
		}
		
		public Builder setType(int type){
			this.type = type;
			return this;
		}
		
		public Builder setIsRefresh(boolean isRefresh){
			this.isRefresh = isRefresh;
			return this;
		}
		
		public Builder setStatus(RequestStatus mStatus){
			this.mStatus = mStatus;
			return this;
		}
		
		public CustomContentObserver<T> build(){
			return new CustomContentObserver<T>(this);
		}
	}
}
