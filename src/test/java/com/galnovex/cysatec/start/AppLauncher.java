package com.galnovex.cysatec.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandIns;

/**
 * Starts the program as a user would (no test): the stand-in servers on localhost, the Application from the
 * manifest, the launcher activity; then prints the screen after it settles, and after each step of
 * -Dsteps="type:ID=TEXT;click:ID;back;wait:MS" (README: "Start").
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private Activity current;

    @Test
    public void start() throws Exception {
        StandIns.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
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
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity next = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
        current = next;
        settle(3000);
    }

    /** Lets time pass on the main looper and for the network threads, following each activity started. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                return;
            }
        }
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View v = current.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + current);
        return v;
    }

    private void print(String after) {
        System.out.println("=== after " + after + ": " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        dump(current.getWindow().getDecorView());
    }

    private void dump(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + " ["
                    + v.getClass().getSimpleName() + "] " + text);
        } else if (!text.isEmpty()) {
            System.out.println("  - [" + v.getClass().getSimpleName() + "] " + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
