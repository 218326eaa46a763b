package com.galnovex.cysatec.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * The login screen against the stand-in servers: a good password reaches the main page, and the token it
 * stored takes the next start of the splash there too (get_qzlist, the company switch, the IM login); a
 * member without the app's permission in the enterprise is told so and may only log out; a wrong password
 * shows the server's message and stays; an empty name is refused; a published release is offered by the update
 * dialog, which the user may put off and log in.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotLoginActivityTest {

    @Test
    public void aGoodPasswordReachesTheMainPageAndItsTokenTakesTheSplashThere() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        app.run(AppLauncher.login("13800000001", "123456"));
        app.waitFor(MainActivity.class);
        assertFalse(TextUtils.isEmpty(Oauth2AccessToken.getAccessToken(RuntimeEnvironment.getApplication())));

        app.run("restart");
        app.waitFor(MainActivity.class);
    }

    @Test
    public void anOptionalReleaseIsOfferedAtTheLoginScreenAndPutOff() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        try {
            // the stand-in's releases are optional (needUpdate 1): the dialog, not the forced update page
            app.run("release:2.5.0=新增拜访计划;click:tv_jump");
            assertTrue(app.find("发现新版本 2.5.0\n新增拜访计划").isShown());
            app.run("dialog:cancel;type:et_username=13800000001;type:et_password=123456;click:btn_login");
            app.waitFor(MainActivity.class);
        } finally {
            StandIns.start().store.records.remove("app_release");
        }
    }

    @Test
    public void aMemberWithoutThePermissionMayOnlyLogOut() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        app.run(AppLauncher.login("13800000003", "111111"));
        app.waitFor(NoPermissionActivity.class);
        // A second start of the app routes the same way.
        app.run("restart");
        app.waitFor(NoPermissionActivity.class);

        app.run("click:退出登录");
        assertNull(app.screen());
        assertTrue(TextUtils.isEmpty(Oauth2AccessToken.getAccessToken(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        app.run(AppLauncher.login("13800000001", "000000"));
        assertEquals("用户名或密码错误", app.toast("用户名或密码错误"));
        app.waitFor(RobotLoginActivity.class);
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AppLauncher app = new AppLauncher().boot();
        app.run(AppLauncher.login(" ", "123456"));
        assertEquals(context.getString(R.string.userNameNoNull), ShadowToast.getTextOfLatestToast());
        app.waitFor(RobotLoginActivity.class);
        assertTrue(TextUtils.isEmpty(Oauth2AccessToken.getAccessToken(context)));
    }
}
