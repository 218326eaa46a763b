package com.galnovex.cysatec.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * An invitation is the invitor's. From the phone's contacts (own details → 邀请同事 → 邀请同事 → 手机通讯录邀请) a
 * registered colleague shows as 已加入 and a new phone is texted the invitor's link; a member who scans the invitation
 * link of the own enterprise (the one 邀请注册 asks the server for) is told so by the server and joins nothing, as
 * one who scans the own enterprise's code or a team code the server no longer holds.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationRulesTest {

    private static final String INVITE = ";scroll:listview=16;click:邀请同事";

    @Test
    public void aPhoneContactIsInvitedByText() throws Exception {
        String name = "王总" + System.nanoTime() % 10000;
        String mobile = "139" + (10000000 + System.nanoTime() % 89999999);
        AppLauncher phone = new AppLauncher().boot();
        phone.run("contact:李娜=13800000002;contact:" + name + "=" + mobile + ";" + AppLauncher.login("13800000001", "123456")
                + ";" + PersonSteps.ownDetails("邀请客户" + System.nanoTime()) + INVITE + ";click:inviteColleaguesRel;click:ll_invite_contacts");
        assertEquals("已加入", text(phone, "new_btn_invite#1"));
        assertEquals("邀请", text(phone, "new_btn_invite#2"));

        phone.run("click:new_btn_invite#2");
        assertEquals("邀请成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("已邀请", text(phone, "new_btn_invite#2"));
        String sent = null;
        for (JsonElement e : StandIns.start().store.list("sms")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(mobile)) sent = e.getAsJsonObject().get("text").getAsString();
        }
        assertTrue(sent, sent != null && sent.startsWith("张伟邀请您加入") && sent.contains("qzName=星河科技"));
    }

    @Test
    public void aMemberScanningAnInvitationOfTheOwnEnterpriseIsRefused() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        HttpStandIn.Store store = StandIns.start().store;
        phone.run(AppLauncher.login("13800000002", "654321") + ";" + PersonSteps.ownDetails("扫码客户" + System.nanoTime())
                + INVITE + ";click:invitationToRegisterRel;back");
        String link = null;
        for (JsonElement e : store.list("invitation")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("user_id").getAsInt() == 502 && i.has("link")) link = i.get("link").getAsString();
        }

        phone.run("click:inviteColleaguesRel;click:ll_invite_swip;scan:" + link + ";click:确定;wait:1000");
        assertEquals("您已在该企业中", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, store.userByLogin("13800000002").get("qz_id").getAsInt());
    }

    /** The scanner's own codes (esn/scan/ScanResult): the own enterprise's, and a team's the server holds no more. */
    @Test
    public void aMemberScanningTheOwnEnterprisesCodeOrAnExpiredTeamCodeIsToldSo() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + PersonSteps.ownDetails("扫码客户" + System.nanoTime())
                + INVITE + ";click:inviteColleaguesRel;click:ll_invite_swip;scan:upesntype=joinQz&qzid=1001&qzName=星河科技&memberid=501"
                + ";click:确定");
        assertEquals("您已在该企业中", phone.toast("您已在该企业中"));

        phone.run("click:ll_invite_swip;scan:upesntype=jg&k=expired");
        assertEquals("二维码已失效", phone.toast("二维码已失效"));
    }

    private static String text(AppLauncher phone, String target) {
        return ((TextView) phone.find(target)).getText().toString();
    }
}
