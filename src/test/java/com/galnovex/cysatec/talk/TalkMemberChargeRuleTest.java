package com.galnovex.cysatec.talk;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.ContactObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrivo.youpu.app.talk.TalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * A member added to a running call (the call screen's "添加人员", a customer's contact picked) is charged for
 * the minutes it was in the call, beside the member called first (seed user 13800000002).
 */
@RunWith(RobolectricTestRunner.class)
public class TalkMemberChargeRuleTest {

    private HttpStandIn.Store store;

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
        loginToMain("13800000002", "654321");
    }

    @Test
    public void aMemberAddedToARunningCallIsCharged() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("card_pwd", "DD" + UUID.randomUUID().toString().substring(0, 8));
        card.addProperty("type", "嘟嘟通话卡");
        card.addProperty("minutes", 10);
        card.addProperty("days", 30);
        store.list("talk_card").add(card);
        Set<String> before = new HashSet<>();
        for (JsonElement e : store.list("talk_captcha")) before.add(e.getAsJsonObject().get("uuid").getAsString());
        TalkRechargeActivity recharge = Robolectric.buildActivity(TalkRechargeActivity.class).setup().get();
        String code = null;
        for (int t = 0; t < 100 && code == null; t++) {
            idle();
            for (JsonElement e : store.list("talk_captcha")) {
                JsonObject c = e.getAsJsonObject();
                if (!before.contains(c.get("uuid").getAsString())) code = c.get("code").getAsString();
            }
        }
        ((EditText) recharge.findViewById(R.id.talk_recharge_card)).setText(card.get("card_pwd").getAsString());
        ((EditText) recharge.findViewById(R.id.talk_recharge_code)).setText(code);
        recharge.findViewById(R.id.talk_active_btn).performClick();
        for (int t = 0; t < 50 && !card.has("used_by"); t++) idle();

        int known = store.list("talk_record").size();
        ArrayList<TalkMember> members = new ArrayList<>();
        TalkMember member = new TalkMember();
        member.setId(501);
        member.setName("张伟");
        member.setPhone("13800000001");
        member.setMemberType(0);
        members.add(member);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
                .putExtra("model", 1).putParcelableArrayListExtra("members", members);
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, intent).setup().get();
        JsonObject call = null;
        for (int t = 0; t < 50 && call == null; t++) {
            idle();
            for (int i = known; i < store.list("talk_record").size(); i++) {
                JsonObject r = store.list("talk_record").get(i).getAsJsonObject();
                if (r.get("user_id").getAsInt() == 502) call = r;
            }
        }
        assertNotNull(call);

        // The cell after the caller and 张伟 adds people; once the call is answered it offers the pickers.
        GridView grid = (GridView) talk.findViewById(R.id.grid_view);
        Dialog pickers = null;
        for (int t = 0; t < 50 && pickers == null; t++) {
            idle();
            grid.performItemClick(null, 2, 2);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.select_phone_custum) != null) pickers = latest;
        }
        assertNotNull(pickers);
        pickers.findViewById(R.id.select_phone_custum).performClick();
        ShadowActivity.IntentForResult picked = shadowOf(talk).getNextStartedActivityForResult();
        ContactObject contact = new ContactObject();
        contact.name = "客户联系人" + UUID.randomUUID().toString().substring(0, 6);
        contact.mobile = "139" + (10000000 + new Random().nextInt(89999999));
        ArrayList<ContactObject> contacts = new ArrayList<>();
        contacts.add(contact);
        shadowOf(talk).receiveResult(picked.intent, Activity.RESULT_OK,
                new Intent().putExtra("contactList", (Serializable) contacts));
        for (int t = 0; t < 50 && call.getAsJsonArray("members").size() < 3; t++) idle();
        JsonObject added = call.getAsJsonArray("members").get(2).getAsJsonObject();
        assertEquals(contact.name, added.get("name").getAsString());
        assertEquals(contact.mobile, added.get("tel").getAsString());

        // Both called members are in the call into its second second: one begun minute each.
        Thread.sleep(1100);
        talk.findViewById(R.id.talk_close_lt).performClick();
        for (int t = 0; t < 50 && !call.get("closed").getAsBoolean(); t++) idle();
        assertTrue(call.get("closed").getAsBoolean());
        JsonObject charge = null;
        for (JsonElement e : store.list("talk_usage")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsInt() == 502 && u.get("type").getAsInt() == 2) charge = u;
        }
        assertEquals(2, charge.get("minute").getAsInt());
    }
}
