package com.galnovex.cysatec.talk;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.Login.RegisterEnterpriseTest;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.sns.im.core.JUMPManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selrivo.youpu.app.talk.TalkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

import standin.HttpStandIn;
import standin.RegisterHandlers;
import standin.StandIns;

/**
 * Call credit is paid for: a card the server does not hold, or a wrong picture code, activates nothing (seed user
 * 王芳 13900000001, who holds no card), and a call without credit is refused (a new member of 星河科技, to whom the
 * enterprise gave none, from the start).
 */
@RunWith(RobolectricTestRunner.class)
public class TalkRulesTest {

    private HttpStandIn.Store store;

    /** 王芳 (13900000001), who holds no card: the recharge screens have no route from the start (see README). */
    private void logInWithoutCard() throws Exception {
        TestSession.start();
        store = StandIns.start().store;
        loginToMain("13900000001", "112233");
    }

    @Test
    public void aCardTheServerDoesNotHoldIsRefused() throws Exception {
        logInWithoutCard();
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
        logInWithoutCard();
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
        // A new member of 星河科技, to whom the enterprise gave no call credit, calls 李娜 from her details.
        String phone = RegisterEnterpriseTest.newPhone();
        AppLauncher app = new AppLauncher().boot();
        HttpStandIn.Store shared = StandIns.start().store;
        app.run("click:tv_jump;" + RegisterEnterpriseTest.register(phone, "钱进", "abc123") + ";"
                + RegisterEnterpriseTest.apply("星河科技"));
        RegisterHandlers.grant(shared, phone, 1001);
        app.run("click:刷新审核状态;" + PersonSteps.colleagueDetails("13800000002", phone, "有空通话吗" + System.nanoTime())
                + ";click:pzl_phone;dialog:1");
        assertEquals("嘟嘟通话余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(app.screen() instanceof TalkActivity);
        int me = shared.userByLogin(phone).get("user_id").getAsInt();
        for (JsonElement e : shared.list("talk_record")) assertFalse(e.getAsJsonObject().get("user_id").getAsInt() == me);
        JUMPManager.getInstance().release();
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
