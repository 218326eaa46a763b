package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.apply;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.confirm;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.personalCenter.activity.EnterpriseListActivity;
import com.galnovex.cysatec.personalCenter.activity.VersionSettingActivity;
import com.galnovex.cysatec.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.RegisterHandlers;
import standin.StandIns;

/**
 * The switch's rules: the settings offer it only to a user in more than one enterprise, and their list
 * switches too; the drawer does not switch to the enterprise the user is already in, and cancels an
 * application still waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchEnterpriseRulesTest {

    private HttpStandIn.Store store;

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
    }

    @Test
    public void theSettingsOfferTheSwitchOnlyWithASecondEnterprise() throws Exception {
        String otherAdmin = newPhone();
        createEnterprise(register(store, otherAdmin, "韩雪", "abc123"), "长风电子" + otherAdmin);
        int otherId = store.userByLogin(otherAdmin).get("qz_id").getAsInt();
        String phone = newPhone();
        createEnterprise(register(store, phone, "杨帆", "abc123"), "云杉科技" + phone);

        VersionSettingActivity settings = Robolectric.buildActivity(VersionSettingActivity.class).setup().get();
        for (int t = 0; t < 20; t++) idle();
        assertEquals(View.GONE, settings.findViewById(R.id.jump_rel).getVisibility());

        RegisterHandlers.addMember(store, phone, otherId);
        settings = Robolectric.buildActivity(VersionSettingActivity.class).setup().get();
        for (int t = 0; t < 100 && settings.findViewById(R.id.jump_rel).getVisibility() != View.VISIBLE; t++) idle();
        settings.findViewById(R.id.jump_rel).performClick();
        Intent listIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(EnterpriseListActivity.class, listIntent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.enterprise_list);
        for (int t = 0; t < 100 && (rows.getAdapter() == null || rows.getAdapter().getCount() < 2); t++) idle();
        assertEquals(2, rows.getAdapter().getCount());
        rows.performItemClick(null, 1, 1);
        for (int t = 0; t < 100 && !list.isFinishing(); t++) idle();

        ShadowActivity shadowList = shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadowList.getResultCode());
        assertTrue(shadowList.getResultIntent().getBooleanExtra("bool", false));
        assertEquals(otherId, Preferences.getInstance(list).getDefaultUser().qzId);
        assertEquals(otherId, store.userByLogin(phone).get("qz_id").getAsInt());
    }

    @Test
    public void theDrawerDoesNotSwitchToTheCurrentEnterprise() throws Exception {
        String phone = newPhone();
        Intent main = createEnterprise(register(store, phone, "何静", "abc123"), "松涛文化" + phone);
        int ownId = store.userByLogin(phone).get("qz_id").getAsInt();
        RegisterHandlers.addMember(store, phone, 1001);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        SwitchEnterpriseTest.layout(activity);
        activity.findViewById(R.id.menu_control).performClick();
        ListView menu = (ListView) activity.findViewById(R.id.menu);
        for (int t = 0; t < 100 && (menu.getAdapter() == null || menu.getAdapter().getCount() < 2); t++) {
            idle();
            SwitchEnterpriseTest.layout(activity);
        }
        menu.performItemClick(null, 0, 0);
        idle();
        assertEquals("您已经在该企业内", ShadowToast.getTextOfLatestToast());
        for (int t = 0; t < 10; t++) idle();
        assertEquals(ownId, store.userByLogin(phone).get("qz_id").getAsInt());
        assertEquals(ownId, Preferences.getInstance(activity).getDefaultUser().qzId);
    }

    @Test
    public void theDrawerCancelsAPendingApplication() throws Exception {
        String otherAdmin = newPhone();
        createEnterprise(register(store, otherAdmin, "曹阳", "abc123"), "白桦物流" + otherAdmin);
        int otherId = store.userByLogin(otherAdmin).get("qz_id").getAsInt();
        String phone = newPhone();
        apply(register(store, phone, "邓丽", "abc123"), "星河");
        RegisterHandlers.addMember(store, phone, otherId);
        TestSession.login(phone, "abc123");
        Intent main = nextStarted(MainActivity.class);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        SwitchEnterpriseTest.layout(activity);
        activity.findViewById(R.id.menu_control).performClick();
        ListView menu = (ListView) activity.findViewById(R.id.menu);
        for (int t = 0; t < 100 && (menu.getAdapter() == null || menu.getAdapter().getCount() < 2); t++) {
            idle();
            SwitchEnterpriseTest.layout(activity);
        }
        // The joined enterprise first, then the application.
        menu.performItemClick(null, 1, 1);
        confirm();
        int userId = store.userByLogin(phone).get("user_id").getAsInt();
        boolean pending = true;
        for (int t = 0; t < 100 && pending; t++) {
            idle();
            pending = false;
            for (com.google.gson.JsonElement e : store.list("apply")) {
                pending |= e.getAsJsonObject().get("user_id").getAsInt() == userId;
            }
        }
        assertEquals(false, pending);
        assertEquals(otherId, store.userByLogin(phone).get("qz_id").getAsInt());
    }
}
