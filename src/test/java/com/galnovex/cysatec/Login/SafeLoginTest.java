package com.galnovex.cysatec.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A user with account protection on (seed user 13800000004) logs in on a phone the server has not seen: the
 * login screen asks for a text code, the code screen takes the one sent to the user's phone and leads to the
 * main page; the phone is known from then on, so the next log-in asks for none.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeLoginTest {

    @Test
    public void aNewPhoneIsConfirmedByTheTextCodeOnce() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        app.run(AppLauncher.login("13800000004", "222222"));
        assertNotNull(app.find("您在新的设备上登录，为了保障您的帐号安全，需要使用短信验证码确认。"));
        app.run("dialog:ok");
        app.waitFor(SafeLoginCheckCodeActivity.class);
        assertEquals("13800000004", String.valueOf(((TextView) app.find("tv_phone")).getText()));

        app.run("type:et_checkNumber={sms:13800000004};click:btn_next");
        app.waitFor(MainActivity.class);

        app.run(AppLauncher.logout() + ";type:et_username=13800000004;type:et_password=222222;click:btn_login");
        app.waitFor(MainActivity.class);
    }

    @Test
    public void aCodeSentAgainCountsNoMoreOnceTheScreenCloses() throws Exception {
        AppLauncher app = new AppLauncher().boot();
        app.run(AppLauncher.login("13800000004", "222222") + ";dialog:ok");
        app.waitFor(SafeLoginCheckCodeActivity.class);
        // sent again, then again with the screen left before the answer
        app.run("click:btn_sendNumber");
        app.find("btn_sendNumber").performClick();
        app.run("back;wait:2000");
        app.waitFor(RobotLoginActivity.class);
    }
}
