package com.selrivo.youpu.reg;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.viewpagerindicator.e_2;

public class VerifyEmailTime {

	private static final String EMAIL_LAST_TIME = "emailLastTime";
	public static final int TOTAL_TIME = 60;


	Handler handler = new Handler();
	Runnable task = new Runnable() {
		@Override
		public void run()
		{
			// stop clears this flag and removes a callback already posted.
			if(!running)
				return;
			// The countdown stops when the wait reaches 1, so onEmailTimeWaitting never receives
			// 0.
			if(mWaitTime > 1)
			{
				mWaitTime--;
				mListener.onEmailTimeWaitting(mWaitTime);
				handler.postDelayed(this, 1000);
			}
			else
			{
				handler.removeCallbacks(task);
				//将剩余的时间清空
				e_2.b(mContext, EMAIL_LAST_TIME,"");
				mListener.onEmailTimeFinished();
			}
		}
	};
	Context mContext;
	private long lastTime;
	private int passTime;
	int mWaitTime;

	boolean running;


	EmailTimeWaitListener mListener;

	private VerifyEmailTime(Context ctx,EmailTimeWaitListener listener)
	{
		mContext = ctx;
		mListener = listener;
	}
	public synchronized static VerifyEmailTime getInstance(Context ctx,EmailTimeWaitListener listener)
	{
		// A fresh instance per call; nothing is shared between callers.
		return  new VerifyEmailTime(ctx,listener);
	}

	public void startWait()
	{
		running = true;
		getWaitTime();
		handler.post(task);
	}
	public void stop()
	{
		running = false;
		handler.removeCallbacks(task);
	}
	public boolean isRunning()
	{
		return running;
	}
	public void saveLastTime()
	{
		e_2.b(mContext, EMAIL_LAST_TIME,""+System.currentTimeMillis());
	}

	public String getLastTime()
	{
		return e_2.a(mContext, EMAIL_LAST_TIME, "");
	}
	public int getWaitTime()
	{
		// 根据上次保存的时间计算剩余等待秒数
		String lastTimeString=e_2.a(mContext, EMAIL_LAST_TIME, "");
		if(!TextUtils.isEmpty(lastTimeString)){
			lastTime=Long.parseLong(lastTimeString);
			// Elapsed whole seconds since the saved time, e.g. 20 seconds gives a wait of 40. A
			// gap of 60 or more gives the full 60 again.
			passTime = (int)((System.currentTimeMillis() - lastTime)/1000);
			if(passTime >= TOTAL_TIME)
				mWaitTime = TOTAL_TIME;
			else
				mWaitTime = TOTAL_TIME - passTime;
		}else{
			mWaitTime = TOTAL_TIME;
		}

		return mWaitTime;
	}



	public interface EmailTimeWaitListener{
		void onEmailTimeWaitting(int seconds);
		void onEmailTimeFinished();
	}
}
