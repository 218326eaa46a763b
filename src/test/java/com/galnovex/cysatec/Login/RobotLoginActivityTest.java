package com.galnovex.cysatec.Login;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.login;
import static com.galnovex.cysatec.TestSession.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.utils.SpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        app = TestSession.start();
    }

    @Test
    public void aGoodPasswordReachesTheMainPageAndItsTokenTakesTheSplashThere() throws Exception {
        login("13800000001", "123456");
        Intent main = nextScreen(20000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(Oauth2AccessToken.getAccessToken(app)));
        Robolectric.buildActivity(MainActivity.class, main).setup();

        SpConfig.storeFirstRun();
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent again = nextScreen(20000);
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
}
