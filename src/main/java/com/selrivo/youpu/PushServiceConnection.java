package com.selrivo.youpu;


import com.galnovex.cysatec.base.esn.PushService;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound PushService to QzActivity and tracks whether the binding is live.
 */
class PushServiceConnection implements ServiceConnection {

	PushServiceConnection(QzActivity activity) {
		this.activity = activity;
	}

	final QzActivity activity;

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// Cast the binder to get the bound PushService instance
		PushService.PushBinder pushBinder = (PushService.PushBinder)service;
		activity.pushService = pushBinder.getService();
		activity.mBound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		activity.mBound = false;
	}
}
