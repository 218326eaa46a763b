package com.galnovex.cysatec.personalCenter.activity;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.login;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.StandIns;

/**
 * The "me" tab of the main page leads to the user's own details; a signature changed there is saved on the
 * stand-in server and shows on the details and on the "me" tab when it comes back (seed user 13800000002).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aSignatureChangedFromTheMeTabIsSavedAndShown() throws Exception {
        login("13800000002", "654321");
        Intent mainIntent = nextStarted(MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        ((RadioButton) main.get().findViewById(R.id.main_raidobutton_tab5)).setChecked(true);
        for (int t = 0; t < 50 && main.get().findViewById(R.id.me_name_txt) == null; t++) idle();
        TextView name = (TextView) main.get().findViewById(R.id.me_name_txt);
        for (int t = 0; t < 50 && !"李娜".contentEquals(name.getText()); t++) idle();
        assertEquals("李娜", name.getText().toString());

        main.get().findViewById(R.id.me_personel_rel).performClick();
        Intent settingIntent = nextStarted(PersonelSettingActivity.class);
        PersonelSettingActivity setting = Robolectric.buildActivity(PersonelSettingActivity.class, settingIntent).setup().get();
        TextView company = (TextView) setting.findViewById(R.id.company_txt);
        for (int t = 0; t < 50 && company.getText().length() == 0; t++) idle();
        assertEquals("星河科技有限公司", company.getText().toString());

        setting.findViewById(R.id.qm_txt).performClick();
        Intent asked = shadowOf(setting).getNextStartedActivityForResult().intent;
        ChangeSignatureActivity change = Robolectric.buildActivity(ChangeSignatureActivity.class, asked).setup().get();
        ((EditText) change.findViewById(R.id.edittext)).setText("客户第一");
        change.findViewById(R.id.right_txt).performClick();
        for (int t = 0; t < 50 && !change.isFinishing(); t++) idle();
        ShadowActivity shadowChange = shadowOf(change);
        assertEquals(Activity.RESULT_OK, shadowChange.getResultCode());
        shadowOf(setting).receiveResult(asked, shadowChange.getResultCode(), shadowChange.getResultIntent());
        assertEquals("客户第一", ((TextView) setting.findViewById(R.id.qm_txt)).getText().toString());
        assertEquals("客户第一", StandIns.start().store.userByLogin("13800000002").get("signature").getAsString());

        setting.findViewById(R.id.back_linear).performClick();
        main.pause().resume();
        idle();
        assertEquals("客户第一", ((TextView) main.get().findViewById(R.id.me_signature_txt)).getText().toString());
    }
}
