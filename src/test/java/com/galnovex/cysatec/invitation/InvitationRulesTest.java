package com.galnovex.cysatec.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.Login.RegisterEnterpriseTest;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.RegisterHandlers;
import standin.StandIns;

/**
 * An invitation is the invitor's. From the phone's contacts (own details → 邀请同事 → 邀请同事 → 手机通讯录邀请) a
 * registered colleague shows as 已加入 and a new phone is texted the invitor's link; a member who scans the invitation
 * link of the own enterprise (the one 邀请注册 asks the server for) is told so by the server and joins nothing, as
 * one who scans the code of an enterprise of the user's or a team code the server no longer holds. A link names the
 * enterprise it was made in, and joins that one after its invitor switched to another.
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
    public void anInvitedContactStaysInvitedWhenTheListIsPulledDownAgain() throws Exception {
        String name = "王总" + System.nanoTime() % 10000;
        String mobile = "139" + (10000000 + System.nanoTime() % 89999999);
        String other = "137" + (10000000 + System.nanoTime() % 89999999);
        AppLauncher phone = new AppLauncher().boot();
        phone.run("contact:李娜=13800000002;contact:" + name + "=" + mobile + ";" + AppLauncher.login("13800000001", "123456")
                + ";" + PersonSteps.ownDetails("邀请客户" + System.nanoTime()) + INVITE
                + ";click:inviteColleaguesRel;click:ll_invite_contacts;click:new_btn_invite#2");
        assertEquals("已邀请", text(phone, "new_btn_invite#2"));

        // 阿明 sorts first, so the invited contact moves one row down.
        phone.run("contact:阿明=" + other + ";pull:list=down;wait:1000");
        assertEquals("邀请", text(phone, "new_btn_invite#1"));
        assertEquals("已加入", text(phone, "new_btn_invite#2"));
        assertEquals("已邀请", text(phone, "new_btn_invite#3"));
    }

    @Test
    public void aSearchByNumberLoadsItsSecondPageWhenPulledUp() throws Exception {
        String prefix = "1365" + (10000 + System.nanoTime() % 89999);
        StringBuilder contacts = new StringBuilder();
        for (int i = 10; i < 31; i++) contacts.append("contact:同事").append(i).append('=').append(prefix).append(i).append(';');
        AppLauncher phone = new AppLauncher().boot();
        phone.run(contacts + AppLauncher.login("13800000001", "123456") + ";" + PersonSteps.ownDetails("邀请客户" + System.nanoTime())
                + INVITE + ";click:inviteColleaguesRel;click:ll_invite_contacts;type:contacts_search_et=" + prefix + ";wait:1000");
        ListView list = ((PullToRefreshListView) phone.find("list")).getRefreshableView();
        assertEquals(20, list.getCount() - list.getHeaderViewsCount());

        phone.run("pull:list=up;wait:1000");
        assertEquals(21, list.getCount() - list.getHeaderViewsCount());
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

    /**
     * The scanner's own codes (esn/scan/ScanResult): the current enterprise's, another's once the user is its member too,
     * and a team's the server holds no more.
     */
    @Test
    public void aMemberScanningTheCodeOfAnEnterpriseOfHisOrAnExpiredTeamCodeIsToldSo() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + PersonSteps.ownDetails("扫码客户" + System.nanoTime())
                + INVITE + ";click:inviteColleaguesRel;click:ll_invite_swip;scan:upesntype=joinQz&qzid=1001&qzName=星河科技&memberid=501"
                + ";click:确定");
        assertEquals("您已在该企业中", phone.toast("您已在该企业中"));

        // 海鸥贸易's code: an application, granted on the console; a member's second scan is refused.
        String code = ";click:ll_invite_swip;scan:upesntype=joinQz&qzid=1003&qzName=海鸥贸易&memberid=701;click:确定";
        phone.run(code.substring(1));
        assertEquals("已成功加入空间", phone.toast("已成功加入空间"));
        phone.run("console:grant:13800000001" + code);
        assertEquals("您已在该企业中", phone.toast("您已在该企业中"));

        phone.run("click:ll_invite_swip;scan:upesntype=jg&k=expired");
        assertEquals("二维码已失效", phone.toast("二维码已失效"));
    }

    /** A link made in a user's own enterprise still joins that one after the user switched to 星河科技. */
    @Test
    public void anOlderLinkJoinsTheEnterpriseItNames() throws Exception {
        String mobile = RegisterEnterpriseTest.newPhone(), own = "北辰咨询" + mobile;
        AppLauncher phone = new AppLauncher().boot();
        phone.run("click:tv_jump;" + RegisterEnterpriseTest.register(mobile, "冯涛", "abc123") + ";"
                + RegisterEnterpriseTest.createEnterprise(own) + ";" + PersonSteps.ownDetails("邀请客户" + mobile) + INVITE
                + ";click:invitationToRegisterRel");
        RegisterHandlers.addMember(StandIns.start().store, mobile, 1001);
        phone.run("back;back;back;back;back;click:main_raidobutton_tab1;click:menu_control;row:menu=1;wait:2000");
        assertEquals(1001, StandIns.start().store.userByLogin(mobile).get("qz_id").getAsInt());

        PersonSteps.logOut(phone);
        phone.run(PersonSteps.logIn("13800000002", "654321") + ";" + PersonSteps.ownDetails("扫码客户" + mobile) + INVITE
                + ";click:inviteColleaguesRel;click:ll_invite_swip;scan:{invite:" + mobile + "}");
        assertNotNull(phone.find("是否加入" + own));
        phone.run("click:确定");
        assertEquals("加入成功", phone.toast("加入成功"));
    }

    private static String text(AppLauncher phone, String target) {
        return ((TextView) phone.find(target)).getText().toString();
    }
}
