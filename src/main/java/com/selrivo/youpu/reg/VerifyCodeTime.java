package com.selrivo.youpu.reg;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.viewpagerindicator.e_2;

public class VerifyCodeTime{
	private static final String LAST_TIME = "lastTime";
	public static final int TOTAL_TIME = 60;

	
	Handler handler = new Handler();
	Runnable task = new Runnable() {
		@Override
		public void run()
		{
			// stop clears the flag and removes the posted callback; a callback that still runs
			// exits here.
			if(!running)
				return;
			// Counts down once per second; at 1 it finishes instead of reaching 0, so the listener
			// sees TOTAL_TIME-1 down to 1.
			if(mWaitTime > 1)
			{
				mWaitTime--;
				mListener.onTimeWaitting(mWaitTime);
				handler.postDelayed(this, 1000);
			}
			else
			{
				handler.removeCallbacks(task);
				running = false;
				mListener.onTimeFinished();
			}
		}
	};
	private Context mContext;
	private long lastTime;
	private int passTime;
	int mWaitTime;

	boolean running;

	
	TimeWaitListener mListener;
	
	private VerifyCodeTime(Context ctx,TimeWaitListener listener)
	{
		mContext = ctx;
		mListener = listener;
	}
	public synchronized static VerifyCodeTime getInstance(Context ctx,TimeWaitListener listener)
	{
		// Each call builds a new instance, so separate callers do not share a countdown or its
		// running flag.
		return  new VerifyCodeTime(ctx,listener);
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
		e_2.b(mContext, LAST_TIME,""+System.currentTimeMillis());
	}
	public void clearLastTime()
	{
		// Storing an empty string makes getWaitTime treat the timer as never started.
		e_2.b(mContext, LAST_TIME,"");
	}


    public String getLastTime()
    {
        return e_2.a(mContext, LAST_TIME, "");
    }
	
	public int getWaitTime() {
		// 根据上次保存的时间计算剩余等待秒数
		String lastTimeString=e_2.a(mContext, LAST_TIME, "");
		if(!TextUtils.isEmpty(lastTimeString)){
			lastTime=Long.parseLong(lastTimeString);
			// Elapsed whole seconds since the saved send time, e.g. 15 seconds ago gives a wait of
			// 45. Once 60 or more have passed the wait resets to the full 60.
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



	public interface TimeWaitListener{
		void onTimeWaitting(int seconds);
		void onTimeFinished();
	} 
}
