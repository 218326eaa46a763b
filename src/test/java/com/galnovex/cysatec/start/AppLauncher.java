package com.galnovex.cysatec.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.cysatec.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as a user would (no test): the stand-in servers on localhost, the Application from the
 * manifest, the launcher activity; prints each screen as it opens, and the screen after it settles and after
 * each step of -Dsteps="type:ID=TEXT;click:ID;back;wait:MS" (README: "Start"), with any new toast or dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final List<Activity> stack = new ArrayList<>();
    private Activity current;
    private Toast lastToast;

    @Test
    public void start() throws Exception {
        Application app = TestSession.start();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        settle(3000);
        print("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
            } else if (step.startsWith("click:")) {
                find(step.substring(6)).performClick();
            } else if (step.equals("back")) {
                current.onBackPressed();
            } else if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
            }
            settle(1500);
            print(step);
        }
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).setup().get();
        stack.add(current);
        print("open");
    }

    /** Lets time pass on the main looper and for the network threads, following each activity started. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) System.out.println("  (started " + next.getAction() + ")");
            if (next != null && next.getComponent() != null) open(next);
        }
        for (int i = stack.size() - 1; i >= 0 && current.isFinishing(); i--) {
            if (!stack.get(i).isFinishing()) current = stack.get(i);
        }
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View v = current.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + current);
        return v;
    }

    private void print(String after) {
        System.out.println("=== " + after + ": " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        dump(current.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            dump(dialog.getWindow().getDecorView());
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
    }

    private void dump(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
        String name = null;
        try {
            if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) name = v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            name = null;
        }
        if (name != null || !text.isEmpty()) {
            System.out.println("  " + (name != null ? name : "-") + " [" + v.getClass().getSimpleName() + "] " + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
