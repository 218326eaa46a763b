package com.galnovex.cysatec.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.utils.SpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The splash's routing after its pause: the first run shows the guide (whose skip leads to the login screen),
 * a later run without a token the login screen. The route of a stored token is in RobotLoginActivityTest,
 * where the token comes from a real log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSession.start();
    }

    @Test
    public void firstRunShowsTheGuideWhichLeadsToTheLoginScreen() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent guide = nextStarted(StartActivity.INTERVAL_TIME + 1000);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertFalse(SpConfig.isFirstRun());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.tv_jump).performClick();
        Intent login = nextStarted(0);
        assertEquals(RobotLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutATokenALaterRunGoesToTheLoginScreen() {
        SpConfig.storeFirstRun();
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextStarted(StartActivity.INTERVAL_TIME + 1000);
        assertEquals(RobotLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Lets the main looper run for up to ms, and returns the first activity started. */
    private Intent nextStarted(long ms) {
        for (long t = 0; t <= ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
        }
        throw new AssertionError("no activity started in " + ms + " ms");
    }
}
