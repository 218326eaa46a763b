package com.galnovex.cysatec.talk;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.contact.PhoneConferenceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.app.talk.TalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * Call credit: a prepaid card (issued into the stand-in's store, as its seller does) is activated on the
 * recharge screen with its password and the picture code, the account then shows its minutes, and a phone
 * conference picked from the participants starts a call on the server (seed user 13800000002).
 */
@RunWith(RobolectricTestRunner.class)
public class TalkCreditTest {

    private HttpStandIn.Store store;

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
    }

    @Test
    public void aRechargedCardGivesMinutesForAConferenceCall() throws Exception {
        String password = "DD" + UUID.randomUUID().toString().substring(0, 8);
        JsonObject card = new JsonObject();
        card.addProperty("card_pwd", password);
        card.addProperty("type", "嘟嘟通话卡");
        card.addProperty("minutes", 30);
        card.addProperty("days", 365);
        store.list("talk_card").add(card);
        loginToMain("13800000002", "654321");

        TalkUserInfoActivity info = Robolectric.buildActivity(TalkUserInfoActivity.class).setup().get();
        TextView rest = (TextView) info.findViewById(R.id.tv_rest_num);
        for (int t = 0; t < 50 && rest.getText().length() == 0; t++) idle();
        int before = Integer.parseInt(rest.getText().toString());
        info.findViewById(R.id.rt_coupon).performClick();
        Intent couponIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        TalkCouponActivity coupons = Robolectric.buildActivity(TalkCouponActivity.class, couponIntent).setup().get();
        Set<String> shown = captchas();
        coupons.findViewById(R.id.btn_activate).performClick();
        Intent rechargeIntent = shadowOf(coupons).getNextStartedActivityForResult().intent;
        TalkRechargeActivity recharge = Robolectric.buildActivity(TalkRechargeActivity.class, rechargeIntent).setup().get();
        String code = newCaptcha(shown);
        ((EditText) recharge.findViewById(R.id.talk_recharge_card)).setText(password);
        ((EditText) recharge.findViewById(R.id.talk_recharge_code)).setText(code);
        recharge.findViewById(R.id.talk_active_btn).performClick();
        for (int t = 0; t < 50 && !card.has("used_by"); t++) idle();
        assertEquals(502, card.get("used_by").getAsInt());
        // The success page replaced the form, and the account screen took up the new minutes.
        for (int t = 0; t < 50 && Integer.parseInt(rest.getText().toString()) == before; t++) idle();
        assertEquals(before + 30, Integer.parseInt(rest.getText().toString()));

        // The participants' "phone conference" hands over the colleagues; 张伟 is picked and called.
        List<MailObject> people = new ArrayList<>();
        people.add(mail(502, "李娜", "13800000002"));
        people.add(mail(501, "张伟", "13800000001"));
        Intent conferenceIntent = new Intent(RuntimeEnvironment.getApplication(), PhoneConferenceActivity.class)
                .putExtra("list", (Serializable) people);
        PhoneConferenceActivity conference = Robolectric.buildActivity(PhoneConferenceActivity.class, conferenceIntent).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) conference.findViewById(R.id.mailListView);
        // Sorted by pinyin: 李娜 (LI NA) before 张伟 (ZHANG WEI); the item id is the adapter index.
        list.getRefreshableView().performItemClick(null, 2, 1);
        assertEquals("2/9", ((TextView) conference.findViewById(R.id.tv_numlimit)).getText().toString());
        conference.findViewById(R.id.okButton).performClick();
        Intent talkIntent = shadowOf(conference).getNextStartedActivityForResult().intent;
        assertEquals(TalkActivity.class.getName(), talkIntent.getComponent().getClassName());
        Robolectric.buildActivity(TalkActivity.class, talkIntent).setup();
        JsonObject call = null;
        for (int t = 0; t < 50 && call == null; t++) {
            idle();
            for (JsonElement e : store.list("talk_record")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("user_id").getAsInt() == 502) call = r;
            }
        }
        assertNotNull(call);
        JsonArray members = call.getAsJsonArray("members");
        assertEquals("13800000001", members.get(1).getAsJsonObject().get("tel").getAsString());
    }

    private static MailObject mail(int id, String name, String mobile) {
        MailObject m = new MailObject();
        m.id = id;
        m.name = name;
        m.mobile = mobile;
        m.phone = "";
        return m;
    }

    private Set<String> captchas() {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : store.list("talk_captcha")) ids.add(e.getAsJsonObject().get("uuid").getAsString());
        return ids;
    }

    /** The picture code the recharge screen asked for (its picture shows it to the user). */
    private String newCaptcha(Set<String> before) throws InterruptedException {
        for (int t = 0; t < 100; t++) {
            idle();
            for (JsonElement e : store.list("talk_captcha")) {
                JsonObject c = e.getAsJsonObject();
                if (!before.contains(c.get("uuid").getAsString())) return c.get("code").getAsString();
            }
        }
        throw new AssertionError("no picture code asked for");
    }
}
