package com.galnovex.cysatec.home;

import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.apply;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.createEnterprise;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.newPhone;
import static com.galnovex.cysatec.Login.RegisterEnterpriseTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;

import com.galnovex.cysatec.personalCenter.activity.EnterpriseListActivity;
import com.galnovex.cysatec.personalCenter.activity.VersionSettingActivity;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.cysatec.utils.Preferences;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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

    @Test
    public void theSettingsOfferTheSwitchOnlyWithASecondEnterprise() throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "杨帆", "abc123") + ";" + createEnterprise("云杉科技" + phone)
                + ";click:main_raidobutton_tab5;click:设置");
        app.waitFor(VersionSettingActivity.class);
        // With a single enterprise the jump_rel entry is expected to exist but not be shown.
        assertFalse(app.screen().findViewById(com.galnovex.cysatec.R.id.jump_rel).isShown());

        // The membership is added while the settings screen is open, so the test goes back and
        // reopens 设置 before it expects the entry.
        RegisterHandlers.addMember(store, phone, 1001);
        app.run("back;click:设置;click:jump_rel");
        app.waitFor(EnterpriseListActivity.class);
        assertEquals(2, ((ListView) app.find("enterprise_list")).getAdapter().getCount());
        // Row 1 is the added enterprise with id 1001; picking it is expected to return to the
        // settings screen.
        app.run("row:enterprise_list=1");
        app.waitFor(VersionSettingActivity.class);
        assertEquals(1001, store.userByLogin(phone).get("qz_id").getAsInt());
        assertEquals(1001, Preferences.getInstance(app.screen()).getDefaultUser().qzId);
    }

    @Test
    public void theDrawerDoesNotSwitchToTheCurrentEnterprise() throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "何静", "abc123") + ";" + createEnterprise("松涛文化" + phone));
        // The id of the user's own enterprise is read before the second membership is added, so it
        // is the id the refused switch must leave in place.
        int ownId = store.userByLogin(phone).get("qz_id").getAsInt();
        RegisterHandlers.addMember(store, phone, 1001);

        // Row 0 is the user's own, current enterprise (the drawer lists it first, as
        // SwitchEnterpriseTest checks), so the switch is refused with a toast.
        app.run("click:menu_control;row:menu=0");
        assertEquals("您已经在该企业内", ShadowToast.getTextOfLatestToast());
        // Neither the store's qz_id nor the saved default user may change on the refused switch.
        assertEquals(ownId, store.userByLogin(phone).get("qz_id").getAsInt());
        assertEquals(ownId, Preferences.getInstance(app.screen()).getDefaultUser().qzId);
    }

    @Test
    public void theDrawerCancelsAPendingApplication() throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        // The user applies to 星河, which leaves an application, and logs out before being added to
        // another enterprise.
        app.run("click:tv_jump;" + register(phone, "邓丽", "abc123") + ";" + apply("星河") + ";click:退出登录");
        // The administrator of another enterprise (seed 1002) adds the user in the console.
        RegisterHandlers.addMember(store, phone, 1002);
        app.run("type:et_username=" + phone + ";type:et_password=abc123;click:btn_login;click:menu_control");
        // The joined enterprise first, then the application.
        app.run("row:menu=1;dialog:ok");
        // The apply records hold user_id rather than the login number, so the id is read from the
        // store to check that no application by this user remains after 确定.
        int userId = store.userByLogin(phone).get("user_id").getAsInt();
        for (JsonElement e : store.list("apply")) {
            assertFalse(e.getAsJsonObject().get("user_id").getAsInt() == userId);
        }
    }

    /** Once the server has cancelled the application, its loading dialog is gone and the main page is free again. */
    @Test
    public void theCancelledApplicationLeavesNoLoadingDialog() throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        String phone = newPhone();
        AppLauncher app = new AppLauncher().boot();
        app.run("click:tv_jump;" + register(phone, "贺军", "abc123") + ";" + apply("星河") + ";click:退出登录");
        RegisterHandlers.addMember(store, phone, 1002);
        // wait:1000 gives the cancel request time to be answered before the dialogs are inspected.
        app.run("type:et_username=" + phone + ";type:et_password=abc123;click:btn_login;click:menu_control;row:menu=1;dialog:ok;wait:1000");
        // getShownDialogs lists every dialog shown so far, so each one is required to be no longer
        // showing instead of the list being empty.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }
}
