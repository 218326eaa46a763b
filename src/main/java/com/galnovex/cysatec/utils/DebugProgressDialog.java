package com.galnovex.cysatec.utils;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galnovex.cysatec.BuildConfig;

import java.util.Timer;
import java.util.TimerTask;

/**
 * In debug builds, shows the dialog's running tick count as its message, as a rough measure of how
 * long it stays visible.
 */
public class DebugProgressDialog {

    private ProgressDialog progressDialog;
    private Handler handler;
    private int runTime;
    private volatile boolean started;

    public DebugProgressDialog(ProgressDialog progressDialog) {
        // The handler is bound to the main looper so setMessage runs on the UI thread, not on the
        // Timer thread.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Object obj = msg.obj;
                        if (obj instanceof Integer) {
                            DebugProgressDialog.this.progressDialog.setMessage(String.valueOf(obj));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        this.progressDialog = progressDialog;
        init();
    }

    private void init() {
        if (BuildConfig.DEBUG) {
            final Timer timer = new Timer();
            // Fires every 1 ms from start, and the timer is cancelled once the dialog is not showing
            // after the caller has shown it (started is set on the main looper after the caller
            // returns); runTime counts ticks only while the dialog is showing.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    started = true;
                }
            });
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        runTime += 1;
                        Message message = handler.obtainMessage(0, runTime);
                        handler.sendMessage(message);
                    } else if (started) {
                        timer.cancel();
                    }
                }
            }, 0, 1);
        }
    }
}
