package com.galnovex.cysatec.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VerifyBroadcastReceiver extends BroadcastReceiver {
    /**
     * Only stores the flag given by setIsRegister; the receiver never sets it itself, so callers
     * must keep it in step with register and unregister calls.
     */
    private boolean isRegister;
    private OnReceiveListener onReceiveListener;

    public VerifyBroadcastReceiver() {
    }

    public VerifyBroadcastReceiver(OnReceiveListener onReceiveListener) {
        this.onReceiveListener = onReceiveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver with no listener ignores every broadcast.
        if (onReceiveListener != null) {
            onReceiveListener.onReceive(context, intent);
        }
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setIsRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

    public void setOnReceiveListener(OnReceiveListener onReceiveListener) {
        this.onReceiveListener = onReceiveListener;
    }

    public OnReceiveListener getOnReceiveListener() {
        return onReceiveListener;
    }

    public interface OnReceiveListener {
        public void onReceive(Context context, Intent intent);
    }
}
