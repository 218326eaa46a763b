package com.galnovex.cysatec.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * Inviting a user of another enterprise: 张伟 opens his QR card (own details → 邀请同事 → 邀请同事 → 邀请名片), which
 * shows his enterprise and department; 王芳 of 海鸥贸易 scans it on her 扫码邀请, is asked to join 星河科技 (the name as
 * it reads) and joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCardTest {

    @Test
    public void aUserOfAnotherEnterpriseScansTheCardAndJoins() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + PersonSteps.ownDetails("邀请客户" + System.nanoTime())
                + ";scroll:listview=16;click:邀请同事;click:inviteColleaguesRel;click:ll_invite_card");
        assertEquals("张伟", ((TextView) phone.find("nameTxt")).getText().toString());
        assertEquals("星河科技有限公司  销售部", ((TextView) phone.find("departTxt")).getText().toString());
        String link = invitationOf(501).get("link").getAsString();

        PersonSteps.logOut(phone);
        phone.run(PersonSteps.logIn("13900000001", "112233") + ";" + PersonSteps.ownDetails("海鸥客户" + System.nanoTime())
                + ";scroll:listview=16;click:邀请同事;click:inviteColleaguesRel;click:ll_invite_swip;scan:" + link);
        assertNotNull(phone.find("是否加入星河科技"));
        phone.run("click:确定");
        assertEquals("加入成功", phone.toast("加入成功"));
        boolean member = false;
        for (JsonElement m : StandIns.start().store.userByLogin("13900000001").getAsJsonArray("memberships")) {
            member |= m.getAsJsonObject().get("qz_id").getAsInt() == 1001;
        }
        assertTrue("王芳 is no member of 星河科技", member);
    }

    private static JsonObject invitationOf(int userId) throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        for (JsonElement e : store.list("invitation")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == userId) return e.getAsJsonObject();
        }
        throw new AssertionError("no invitation of " + userId);
    }
}
