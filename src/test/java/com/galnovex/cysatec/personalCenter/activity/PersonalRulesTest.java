package com.galnovex.cysatec.personalCenter.activity;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.galnovex.cysatec.Login.RobotLoginActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.sdk.auth.Oauth2AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIns;

/** Log-out from the settings ends the session on the server, not only on the phone (seed user 13800000002). */
@RunWith(RobolectricTestRunner.class)
public class PersonalRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServer() throws Exception {
        loginToMain("13800000002", "654321");
        String token = Oauth2AccessToken.getAccessToken(RuntimeEnvironment.getApplication());
        assertTrue(StandIns.start().store.sessions.containsKey(token));

        VersionSettingActivity settings = Robolectric.buildActivity(VersionSettingActivity.class).setup().get();
        settings.findViewById(R.id.finish_txt).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextStarted(RobotLoginActivity.class);
        for (int t = 0; t < 50 && StandIns.start().store.sessions.containsKey(token); t++) idle();
        assertFalse(StandIns.start().store.sessions.containsKey(token));
        assertTrue(TextUtils.isEmpty(Oauth2AccessToken.getAccessToken(RuntimeEnvironment.getApplication())));
    }
}
