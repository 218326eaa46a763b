package com.galnovex.cysatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galnovex.cysatec.Login.RobotLoginActivity;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.utils.ConstantsStr;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandIns;

/**
 * What the job tests share: the stand-in servers, the log-in through the login screen, and running the main
 * looper while the network threads answer until the next screen is started.
 */
public final class TestSession {

    private TestSession() {
    }

    /**
     * Starts the stand-in servers and returns the application, its spinner drawable loaded: AppCompat 23.2.1's
     * TintResources is made with the system class loader, which finds the framework's spinner drawable class in
     * the plain android-all jar; loaded once through the app's resources, the drawable's constructor is cached
     * by class name for every Resources.
     */
    public static Application start() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getDrawable(app.getResources().getIdentifier("progress_medium_material", "drawable", "android"));
        readyForClicks();
        newProcess();
        return app;
    }

    /**
     * Each test is a new process of the app: LocalBroadcastManager, a static singleton, keeps the context of the
     * Application it was first asked with and the receivers registered there, which the next test's Application
     * does not know (unregistering one throws). The default event buses, static too, would keep the screens of an
     * earlier test registered and hand them (and theirs) each event.
     */
    private static void newProcess() throws Exception {
        Field manager = LocalBroadcastManager.class.getDeclaredField("localBroadcastManager");
        manager.setAccessible(true);
        manager.set(null, null);
        for (Class<?> bus : new Class<?>[]{org.greenrobot.eventbus.EventBus.class, de.greenrobot.event.EventBus.class}) {
            Field instance = bus.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * ButterKnife's buttons take a click only after the main looper ran since the last one: the flag is static,
     * and the looper's queue (with the task that sets it again) is dropped between tests, so a test that ended
     * right after such a click would leave every button of the next one deaf. The app's own double-click guard
     * (ConstantsStr, the sign and punch buttons) keeps the last click's time in a static field while the clock
     * starts again with each test, so a click of an earlier test must not count either.
     */
    public static void readyForClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field lastClick = ConstantsStr.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    /** Opens the login screen, types the name and password and presses the login button. */
    public static RobotLoginActivity login(String name, String password) {
        RobotLoginActivity activity = Robolectric.buildActivity(RobotLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** Logs in on the login screen and waits until it has started the main page. */
    public static void loginToMain(String name, String password) throws InterruptedException {
        login(name, password);
        nextStarted(MainActivity.class);
    }

    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    /** Runs the main looper while the network threads answer, and returns the first activity started. */
    public static Intent nextStarted(long ms) throws InterruptedException {
        return next(ms, false);
    }

    /**
     * As nextStarted, but passes over intents of the system's (no screen of the app), such as the main page's
     * asking for its permissions first.
     */
    public static Intent nextScreen(long ms) throws InterruptedException {
        return next(ms, true);
    }

    private static Intent next(long ms, boolean screensOnly) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < ms; t += 150) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && (!screensOnly || next.getComponent() != null)) return next;
        }
        throw new AssertionError("no activity started in " + ms + " ms");
    }

    /** Runs the main looper while the network threads answer, until an activity of the class is started. */
    public static Intent nextStarted(Class<?> activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<String> others = new ArrayList<>();
        for (int t = 0; t < 150; t++) {
            idle();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                String started = next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
                if (activity.getName().equals(started)) return next;
                others.add(started);
            }
        }
        throw new AssertionError(activity.getSimpleName() + " not started; started: " + others);
    }
}
