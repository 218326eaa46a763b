package com.galnovex.cysatec.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.sns.im.core.JUMPManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * 嘟嘟电话 with a colleague: 张伟 opens 李娜's details (from her chat's settings), 打电话 → 嘟嘟电话 places a call of two
 * on the server, and hanging up charges its begun minute from the call credit the enterprise gave him (seed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class TalkCreditTest {

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    @Test
    public void aCallWithAColleagueIsChargedFromTheGivenCredit() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        HttpStandIn.Store store = StandIns.start().store;
        JsonObject credit = card(store, "console-501");
        phone.run(AppLauncher.login("13800000001", "123456") + ";"
                + PersonSteps.colleagueDetails("13800000002", "13800000001", "方便通话吗" + System.nanoTime())
                + ";click:pzl_phone;dialog:1");
        // The call's controls show once the server placed it.
        phone.find("talk_close_lt");
        JsonObject call = openCall(store, 501);
        assertNotNull("no call placed", call);
        assertEquals(2, call.getAsJsonArray("members").size());
        assertEquals("13800000002", call.getAsJsonArray("members").get(1).getAsJsonObject().get("tel").getAsString());
        int used = used(credit);

        // The two talk for a moment (a leg of no whole second begins no minute).
        phone.run("wait:3000;click:talk_close_lt");
        phone.waitFor(MainActivity.class);
        assertTrue(call.get("closed").getAsBoolean());
        assertEquals(used + 1, used(credit));
    }

    static JsonObject card(HttpStandIn.Store store, String password) {
        for (JsonElement e : store.list("talk_card")) {
            if (e.getAsJsonObject().get("card_pwd").getAsString().equals(password)) return e.getAsJsonObject();
        }
        throw new AssertionError("no card " + password);
    }

    static int used(JsonObject card) {
        return card.has("used") ? card.get("used").getAsInt() : 0;
    }

    /** The user's call that is still running. */
    static JsonObject openCall(HttpStandIn.Store store, int userId) {
        for (JsonElement e : store.list("talk_record")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("user_id").getAsInt() == userId && !r.get("closed").getAsBoolean()) return r;
        }
        return null;
    }
}
