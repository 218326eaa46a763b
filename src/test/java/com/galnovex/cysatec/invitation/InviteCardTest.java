package com.galnovex.cysatec.invitation;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * From the user's own details (as a record's avatar opens them), "invite" leads to the colleague invitation
 * and its QR card: the card shows the user's enterprise and department from the stand-in server, and its
 * picture carries the user's invitation, which the server keeps (seed user 13800000001).
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCardTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void theInviteCardShowsTheUsersEnterpriseAndCarriesAnInvitation() throws Exception {
        loginToMain("13800000001", "123456");
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PersonelDetailActivity.class).putExtra("userId", "501");
        PersonelDetailActivity detail = Robolectric.buildActivity(PersonelDetailActivity.class, own).setup().get();
        ListView rows = (ListView) detail.findViewById(R.id.listview);
        for (int t = 0; t < 50 && rows.getAdapter().getCount() < 13; t++) idle();
        // Row 12 (after the zoom header) is "invite".
        rows.performItemClick(null, 12, 12);
        Intent select = nextStarted(InvitationSelectActivity.class);
        InvitationSelectActivity selectActivity = Robolectric.buildActivity(InvitationSelectActivity.class, select).setup().get();
        selectActivity.findViewById(R.id.inviteColleaguesRel).performClick();
        Intent inviteIntent = nextStarted(InviteActivity.class);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, inviteIntent).setup().get();
        assertEquals("邀请同事", ((TextView) invite.findViewById(R.id.title)).getText().toString());
        invite.findViewById(R.id.ll_invite_card).performClick();
        Intent cardIntent = nextStarted(InviteCardActivity.class);
        InviteCardActivity card = Robolectric.buildActivity(InviteCardActivity.class, cardIntent).setup().get();

        TextView name = (TextView) card.findViewById(R.id.nameTxt);
        for (int t = 0; t < 50 && !"张伟".contentEquals(name.getText()); t++) idle();
        assertEquals("张伟", name.getText().toString());
        assertEquals("星河科技有限公司  销售部", ((TextView) card.findViewById(R.id.departTxt)).getText().toString());
        HttpStandIn.Store store = StandIns.start().store;
        boolean invited = false;
        for (int t = 0; t < 50 && !invited; t++) {
            idle();
            for (JsonElement e : store.list("invitation")) invited |= e.getAsJsonObject().get("user_id").getAsInt() == 501;
        }
        assertTrue(invited);
    }
}
