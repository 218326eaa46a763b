package com.galnovex.cysatec.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.utils.SpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIns;

/**
 * The login screen against the stand-in servers (seed user 13800000001 / 123456): a good password reaches the
 * main page, and the token it stored takes the next start of the splash there too (get_qzlist, the company
 * switch, the IM login); a wrong password shows the server's message and stays; an empty name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotLoginActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        // AppCompat 23.2.1's TintResources is made with the system class loader, which finds the framework's
        // spinner drawable class in the plain android-all jar; loaded once through the app's resources, the
        // drawable's constructor is cached by class name for every Resources.
        app.getDrawable(app.getResources().getIdentifier("progress_medium_material", "drawable", "android"));
    }

    @Test
    public void aGoodPasswordReachesTheMainPageAndItsTokenTakesTheSplashThere() throws Exception {
        login("13800000001", "123456");
        Intent main = nextStarted(20000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(Oauth2AccessToken.getAccessToken(app)));
        Robolectric.buildActivity(MainActivity.class, main).setup();

        SpConfig.storeFirstRun();
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent again = nextStarted(20000);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        RobotLoginActivity activity = login("13800000001", "000000");
        for (int t = 0; t < 100 && ShadowToast.getTextOfLatestToast() == null; t++) idle();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        RobotLoginActivity activity = login("  ", "123456");
        idle();
        assertEquals(app.getString(R.string.userNameNoNull), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(TextUtils.isEmpty(Oauth2AccessToken.getAccessToken(app)));
        assertFalse(activity.isFinishing());
    }

    private RobotLoginActivity login(String name, String password) {
        RobotLoginActivity activity = Robolectric.buildActivity(RobotLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    /** Runs the main looper while the network threads answer, and returns the first screen started. */
    private Intent nextStarted(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 150) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // the main page asks for its permissions first (an intent of the system's, no screen of the app)
            if (next != null && next.getComponent() != null) return next;
        }
        throw new AssertionError("no activity started in " + ms + " ms");
    }
}
