package com.galnovex.cysatec.invitation;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.esn.scan.CaptureActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * An invitation is the invitor's: its link names the invitor's enterprise, and a colleague already in that
 * enterprise who scans it is told so by the server and joins nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationRulesTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void aColleagueScanningAnInvitationOfTheOwnEnterpriseIsRefused() throws Exception {
        // 张伟 opens "invite to register", which asks the server for his invitation link.
        loginToMain("13800000001", "123456");
        Robolectric.buildActivity(InvitationToRegisterActivity.class).setup();
        HttpStandIn.Store store = StandIns.start().store;
        String link = null;
        for (int t = 0; t < 50 && link == null; t++) {
            idle();
            for (JsonElement e : store.list("invitation")) {
                JsonObject i = e.getAsJsonObject();
                if (i.get("user_id").getAsInt() == 501 && i.has("link")) link = i.get("link").getAsString();
            }
        }
        // 李娜 scans it on her invite screen.
        loginToMain("13800000002", "654321");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.ll_invite_swip).performClick();
        Intent scan = nextStarted(CaptureActivity.class);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        capture.handleDecode(link);
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join.isShowing());
        button(join.getWindow().getDecorView(), capture.getString(R.string.ok)).performClick();
        assertTrue(capture.isFinishing());
        for (int t = 0; t < 50 && !"您已在该企业中".equals(ShadowToast.getTextOfLatestToast()); t++) idle();
        assertEquals("您已在该企业中", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, store.userByLogin("13800000002").get("qz_id").getAsInt());
    }

    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
