package com.galnovex.cysatec.talk;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrivo.youpu.app.talk.TalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.UUID;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * Call credit is paid for: a card the server does not hold, or a wrong picture code, activates nothing, and a
 * call without credit is refused (seed user 王芳 13900000001, whose enterprise gives no call credit and who holds no
 * card).
 */
@RunWith(RobolectricTestRunner.class)
public class TalkRulesTest {

    private HttpStandIn.Store store;

    @Before
    public void setUp() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
        loginToMain("13900000001", "112233");
    }

    @Test
    public void aCardTheServerDoesNotHoldIsRefused() throws Exception {
        TalkRechargeActivity recharge = openRecharge();
        String[] shown = shownCode(recharge, null);
        recharge(recharge, "NOSUCHCARD", shown[1]);
        TextView wrong = (TextView) recharge.findViewById(R.id.talk_recharge_pwd_wrong);
        for (int t = 0; t < 50 && wrong.getText().length() == 0; t++) idle();
        assertEquals("嘟嘟卡密码错误", wrong.getText().toString());
        // A fresh picture code is asked for the next try, the typed one cleared.
        shownCode(recharge, shown[0]);
        assertEquals("", ((EditText) recharge.findViewById(R.id.talk_recharge_code)).getText().toString());
        assertFalse(holdsCard(701));
    }

    @Test
    public void aWrongPictureCodeActivatesNoCard() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("card_pwd", "DD" + UUID.randomUUID().toString().substring(0, 8));
        card.addProperty("type", "嘟嘟通话卡");
        card.addProperty("minutes", 10);
        card.addProperty("days", 30);
        store.list("talk_card").add(card);
        TalkRechargeActivity recharge = openRecharge();
        String code = shownCode(recharge, null)[1];
        recharge(recharge, card.get("card_pwd").getAsString(), code.equals("0000") ? "1111" : "0000");
        TextView wrong = (TextView) recharge.findViewById(R.id.talk_recharge_pwd_wrong);
        for (int t = 0; t < 50 && wrong.getText().length() == 0; t++) idle();
        assertEquals("图形验证码错误", wrong.getText().toString());
        assertFalse(card.has("used_by"));
    }

    @Test
    public void aCallWithoutCreditIsRefused() throws Exception {
        ArrayList<TalkMember> members = new ArrayList<>();
        TalkMember member = new TalkMember();
        member.setId(502);
        member.setName("李娜");
        member.setPhone("13800000002");
        member.setMemberType(0);
        members.add(member);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
                .putExtra("model", 1).putParcelableArrayListExtra("members", members);
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, intent).setup().get();
        for (int t = 0; t < 50 && !talk.isFinishing(); t++) idle();
        assertTrue(talk.isFinishing());
        assertEquals("嘟嘟通话余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        for (JsonElement e : store.list("talk_record")) assertFalse(e.getAsJsonObject().get("user_id").getAsInt() == 701);
    }

    @Test
    public void closingACallChargesItsBegunMinutesPerMember() throws Exception {
        loginToMain("13800000002", "654321");
        JsonObject card = new JsonObject();
        card.addProperty("card_pwd", "DD" + UUID.randomUUID().toString().substring(0, 8));
        card.addProperty("type", "嘟嘟通话卡");
        card.addProperty("minutes", 10);
        card.addProperty("days", 1);
        store.list("talk_card").add(card);
        TalkRechargeActivity recharge = openRecharge();
        recharge(recharge, card.get("card_pwd").getAsString(), shownCode(recharge, null)[1]);
        for (int t = 0; t < 50 && !card.has("used_by"); t++) idle();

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
            for (JsonElement e : store.list("talk_record")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("user_id").getAsInt() == 502 && !r.get("closed").getAsBoolean()) call = r;
            }
        }
        // The call lasts into its second second: one begun minute for its one called member.
        Thread.sleep(1100);
        talk.findViewById(R.id.talk_close_lt).performClick();
        for (int t = 0; t < 50 && !talk.isFinishing(); t++) idle();
        assertTrue(call.get("closed").getAsBoolean());
        assertEquals(1, card.get("used").getAsInt());
    }

    /** The recharge screen, as the coupon screen's "activate" opens it. */
    private TalkRechargeActivity openRecharge() {
        return Robolectric.buildActivity(TalkRechargeActivity.class).setup().get();
    }

    private void recharge(TalkRechargeActivity recharge, String password, String code) {
        ((EditText) recharge.findViewById(R.id.talk_recharge_card)).setText(password);
        ((EditText) recharge.findViewById(R.id.talk_recharge_code)).setText(code);
        recharge.findViewById(R.id.talk_active_btn).performClick();
    }

    private boolean holdsCard(int userId) {
        for (JsonElement e : store.list("talk_card")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("used_by") && c.get("used_by").getAsInt() == userId) return true;
        }
        return false;
    }

    /**
     * The uuid and code of the picture the recharge form shows (other than the one of uuid notThis): the form asks for
     * its picture with the uuid it holds, and the picture shows the code the server keeps for it (the image loader may
     * ask for the picture again, which draws a new code: the code is read once the loads are done).
     */
    private String[] shownCode(TalkRechargeActivity recharge, String notThis) throws InterruptedException {
        Fragment form = recharge.getSupportFragmentManager().findFragmentById(R.id.talk_recharge_container);
        for (int t = 0; t < 10; t++) idle();
        for (int t = 0; t < 100; t++) {
            idle();
            String uuid = ReflectionHelpers.getField(form, "uuid");
            if (uuid == null || uuid.equals(notThis)) continue;
            for (JsonElement e : store.list("talk_captcha")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("uuid").getAsString().equals(uuid)) return new String[]{uuid, c.get("code").getAsString()};
            }
        }
        throw new AssertionError("no picture code asked for");
    }
}
