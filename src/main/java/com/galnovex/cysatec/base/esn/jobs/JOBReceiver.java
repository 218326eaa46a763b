package com.galnovex.cysatec.base.esn.jobs;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.Draft;

/**
 * Turns job status broadcasts into short-lived notifications, one per job id, so a newer status
 * replaces the older one.
 */
public class JOBReceiver extends BroadcastReceiver {

    public static final String RECEIVE_ACTION_JOB_FAIL = "android.intent.action.JOB_FAIL";
    public static final String RECEIVE_ACTION_JOB_FAIL_INVOKE = "android.intent.action.JOB_FAIL_INVOKE";
    public static final String RECEIVE_ACTION_JOB_PROGRESSING = "android.intent.action.JOB_PROGRESSING";
    public static final String RECEIVE_ACTION_JOB_SCHEDULE_CLASH = "android.intent.action.JOB_SCHEDULE_CLASH";
    public static final String RECEIVE_ACTION_JOB_SUCCESS = "android.intent.action.JOB_SUCCESS";

    private NotificationManager manger;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String error = intent.getStringExtra("error");
        // Missing extras fall back to -1 for both mode and id.
        int mode = intent.getIntExtra("mode", -1);
        // The long job id is cast to int for use as the notification id; values beyond the int
        // range wrap around.
        int id = (int) (intent.getLongExtra("id", -1));
        String action = intent.getAction();
        int icon = R.drawable.notification_transparent_drawable;

        if (RECEIVE_ACTION_JOB_FAIL.equals(action)) {
            this.sendNotification(id, icon, Draft.getTypeDescFail(mode));
        } else if (RECEIVE_ACTION_JOB_FAIL_INVOKE.equals(action)) {
            // Only the FAIL_INVOKE action also shows the error as a toast below the navigation bar
            // height.
            MLog.showToast(context, error, Gravity.TOP, 0, (int) (context.getResources().getDimension(R.dimen.nav_height)));
            this.sendNotification(id, icon, Draft.getTypeDescFail(mode));
        } else if (RECEIVE_ACTION_JOB_PROGRESSING.equals(action)){
            this.sendNotification(id, icon, Draft.getTypeDescSending(mode));
        } else if (RECEIVE_ACTION_JOB_SUCCESS.equals(action)) {
            this.sendNotification(id, icon, Draft.getTypeDescSuccess(mode));
        } else if (RECEIVE_ACTION_JOB_SCHEDULE_CLASH.equals(action)) {
            this.sendNotification(id, icon, Draft.getTypeDescOther(mode));
        }
    }

    private int sendNotification(int notifyId, int icon, String text){
        manger = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The PendingIntent wraps an empty Intent, so tapping the notification just dismisses it
        // through auto-cancel.
        PendingIntent pi = PendingIntent.getActivity(context, 0,new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =new NotificationCompat.Builder(context);
        builder.setSmallIcon(icon);
        builder.setTicker(text);
        builder.setContentTitle(text);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentText(text);
        builder.setContentIntent(pi);
        // Posting with the same id replaces any notification already shown for that job.
        manger.notify(notifyId, builder.build());
        canclaNotification(notifyId);

        return notifyId;
    }

    private void canclaNotification(final int id){
        // The Handler is created on the thread running onReceive, normally the main thread, and
        // the cancel runs there.
        final Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                manger.cancel(id);
                handler.removeCallbacks(this);
            }
        };
        // Each notification is removed 3000 ms after it is posted, even if the user never sees it.
        handler.postDelayed(r, 3000);
    }

}
