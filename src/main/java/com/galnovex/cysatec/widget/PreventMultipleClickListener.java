package com.galnovex.cysatec.widget;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.newcustomer.IMessageInterface;
import com.galnovex.cysatec.newcustomer.MessageFactory;

import java.lang.ref.WeakReference;

/**
 * Click listener that drops a click arriving within interval milliseconds of the last handled one
 * and shows a snackbar instead, only while the activity is still reachable.
 */
public abstract class PreventMultipleClickListener implements View.OnClickListener {

    private long times;
    protected long interval;
    protected static int TIME_DEFAULT_INTERVAL = 1000;
    protected WeakReference<Activity> weakReference;

    public PreventMultipleClickListener(Activity activity) {
        this(activity, TIME_DEFAULT_INTERVAL);
    }

    public PreventMultipleClickListener(Activity activity, long interval) {
        this.interval = interval;
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void onClick(View v) {
        if (weakReference != null && weakReference.get() != null) {
            // times starts at 0, so the first click always passes; with interval 1000, a click 800
            // ms after a handled one shows the snackbar.
            if (System.currentTimeMillis() - times > interval) {
                onProcessClick(v);
                // The time is taken after onProcessClick returns, so the interval counts from the
                // end of the handled click, not its start.
                times = System.currentTimeMillis();
            } else {
                IMessageInterface iMessageInterface = MessageFactory.createCustomerSnack(Snackbar.make(v, weakReference.get().getString(R.string.not_double_click), -1));
                iMessageInterface.show();
            }
        }

    }

    public abstract void onProcessClick(View v);
}
