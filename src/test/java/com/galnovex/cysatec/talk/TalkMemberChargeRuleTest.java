package com.galnovex.cysatec.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.sns.im.core.JUMPManager;
import com.selrivo.youpu.manager.DataManager;
import com.google.gson.JsonObject;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * A member added to a running call (the call screen's 添加人员 → 从手机通讯录选择, a contact of the phone picked) joins
 * the call of three on the server, and each called member's leg is charged: two begun minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkMemberChargeRuleTest {

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
        // The app's process ends with the test: its in-memory caches (the phone's contacts) go with it.
        DataManager.getInstance().clear();
    }

    @Test
    public void aMemberAddedToARunningCallIsCharged() throws Exception {
        String name = "王总" + System.nanoTime() % 10000;
        String mobile = "139" + (10000000 + System.nanoTime() % 89999999);
        AppLauncher phone = new AppLauncher().boot();
        HttpStandIn.Store store = StandIns.start().store;
        JsonObject credit = TalkCreditTest.card(store, "console-501");
        phone.run("contact:" + name + "=" + mobile + ";" + AppLauncher.login("13800000001", "123456") + ";"
                + PersonSteps.colleagueDetails("13800000002", "13800000001", "拉个电话会" + System.nanoTime())
                + ";click:pzl_phone;dialog:1");
        // The call's controls show once the server placed it (and its notice to answer is gone).
        phone.find("talk_close_lt");
        phone.run("click:添加人员;click:select_phone_contacts;click:" + name + ";click:btn_ok");
        // The call screen shows the contact at once and sends it to the server; the user waits for the server.
        phone.find(name);
        JsonObject call = TalkCreditTest.openCall(store, 501);
        assertNotNull("no call placed", call);
        for (int t = 0; t < 40 && call.getAsJsonArray("members").size() < 3; t++) phone.run("wait:500");
        assertEquals(3, call.getAsJsonArray("members").size());
        JsonObject added = call.getAsJsonArray("members").get(2).getAsJsonObject();
        assertEquals(name, added.get("name").getAsString());
        assertEquals(mobile, added.get("tel").getAsString());
        int used = TalkCreditTest.used(credit);

        // The added member talks for a moment (a leg of no whole second begins no minute).
        phone.run("wait:3000;click:talk_close_lt");
        phone.waitFor(MainActivity.class);
        assertTrue(call.get("closed").getAsBoolean());
        assertEquals(used + 2, TalkCreditTest.used(credit));
    }

    @Test
    public void aContactTappedAgainInThePickerIsUnpicked() throws Exception {
        String name = "赵总" + System.nanoTime() % 10000;
        AppLauncher phone = new AppLauncher().boot();
        TalkCreditTest.card(StandIns.start().store, "console-501");
        phone.run("contact:" + name + "=139" + (10000000 + System.nanoTime() % 89999999) + ";"
                + AppLauncher.login("13800000001", "123456") + ";"
                + PersonSteps.colleagueDetails("13800000002", "13800000001", "再拉个电话会" + System.nanoTime())
                + ";click:pzl_phone;dialog:1");
        phone.find("talk_close_lt");
        // A call of two: the picker leaves 7 seats; the second tap takes the contact back off the strip.
        phone.run("click:添加人员;click:select_phone_contacts;click:" + name + ";click:" + name);
        assertEquals(0, ((LinearLayout) phone.find("ll_add_contact")).getChildCount());
        assertEquals("0/7", ((TextView) phone.find("start")).getText().toString());
        phone.run("back;click:talk_close_lt");
        phone.waitFor(MainActivity.class);
    }
}
