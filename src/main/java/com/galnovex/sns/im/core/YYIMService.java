package com.galnovex.sns.im.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import com.galnovex.sns.im.log.YYIMLogger;

/*
 * 
 * IM service类
 * 功能：
 * 1.开机启动时初始化IM
 * 2.屏幕熄灭时持有电源锁，屏幕点亮时释放
 * 
 */

public class YYIMService extends Service {
    private static final String TAG = "YYIMService";
    /**
     * Held only between a screen-off and the next screen-on broadcast; null whenever no lock is
     * held, so acquireWakeLock can create a fresh one.
     */
    private PowerManager.WakeLock wakeLock = null;//获取电源锁,保持该服务在屏幕熄灭时仍然获取CPU时,保持运行  

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while the service
     * exists.
     */
    private powerReceiver receiver = new powerReceiver();

    public static final String EXTRA_START_ACTION = "EXTRA_START_ACTION";
    private final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
    	super.onCreate();
    	YYIMLogger.i(TAG, "galnovex im service created");
	    //注册屏幕点亮与熄灭时的广播  
    	registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));  
    	// Screen on/off broadcasts reach only receivers registered in code, which is why these are
    	// not declared statically.
    	registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {  
    	if (null != intent){
    		 // 开机启动ACTION
    		String action = intent.getStringExtra(EXTRA_START_ACTION);
    		// IM is initialised here only when the starter put ACTION_BOOT_COMPLETED in
    		// EXTRA_START_ACTION; any other start just runs the default handling.
    		if(Intent.ACTION_BOOT_COMPLETED.equals(action)){
    			YYIMChat.getInstance().init(getApplicationContext());
    		}
    	}
    	return super.onStartCommand(intent, flags, startId);
    }
    
    //获取电源锁,保持该服务在屏幕熄灭时仍然获取CPU时,保持运行  
    private void acquireWakeLock() {  
    	// Repeated screen-off broadcasts do nothing while a lock object exists, so the lock is
    	// never acquired twice.
    	if (wakeLock == null) {  
    		//Android中电源管理器的获取  
    		PowerManager pm =(PowerManager) this.getSystemService( Context.POWER_SERVICE);  
    		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());  
    		if (wakeLock != null) {  
    			YYIMLogger.i(TAG, "call acquireWakeLock");  
    			//请求获取获取CPU时保持运行的电源锁  
    			wakeLock.acquire();  
    		}  
    	}  
    }

    // 释放设备电源锁 
    private void releaseWakeLock() {  
    	// Clearing the field after release lets the next screen-off create and acquire a new lock.
    	if (wakeLock != null && wakeLock.isHeld()) {  
    		YYIMLogger.i(TAG, "call releaseWakeLock");  
    		wakeLock.release(); 
    		wakeLock = null; 
    	}  
    }
    
    private class powerReceiver extends BroadcastReceiver {  

        @Override  
        public void onReceive(Context context, Intent intent) {  
            //屏幕点亮  
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {  
            	releaseWakeLock(); 
            } 
            //屏幕熄灭  
            else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            	acquireWakeLock(); 
            }  
        }  
    } 

    
    @Override  
    public IBinder onBind(Intent intent) 
    {  
         YYIMLogger.d(TAG, "service onBind");
         return binder; 
    }
    
    @Override  
    public boolean onUnbind(Intent intent) 
    {  
    	// Returning true asks the system to call onRebind when a client binds again.
    	return true;
    }
    
    @Override
    public void onDestroy() {
    	//取消注册广播  
    	unregisterReceiver(receiver);
    	releaseWakeLock();
        super.onDestroy();
    }

    public class LocalBinder extends Binder 
    {  
    	/**
    	 * Lets in-process clients holding this binder reach the running service instance.
    	 */
    	YYIMService getService()
    	{  
    	   return YYIMService.this;                
    	}  
    }   
}
