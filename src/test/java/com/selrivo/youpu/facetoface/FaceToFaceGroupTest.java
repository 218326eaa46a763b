package com.selrivo.youpu.facetoface;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.loginToMain;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.base.esn.PushService;
import com.galnovex.cysatec.chat.activity.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The address book's "面对面建群" (seed user 13800000001): four digits typed on the keypad make a group on the
 * stand-in server, the screen shows who entered them, and joining it opens the group's chat. A rule test: no screen
 * of the program opens it (MailListActivity shows 面对面建群 only for select_type "im", which no caller passes), so
 * the launcher has no route to it and the test opens it as MailListActivity would.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceGroupTest {

    @Before
    public void setUp() throws Exception {
        TestSession.start();
    }

    @Test
    public void typedDigitsMakeAGroupToJoin() throws Exception {
        loginToMain("13800000001", "123456");
        bindPushService();
        // MailListActivity starts the screen so.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrontToFrontActivity.class)
                .putExtra(FrontToFrontActivity.EXTRA_SHOW_TYPE, 0);
        FrontToFrontActivity face = Robolectric.buildActivity(FrontToFrontActivity.class, intent).setup().get();
        // Digits unlikely to be typed near here by another test within the group's minutes.
        String digits = String.valueOf(1000 + (int) (System.nanoTime() % 9000));
        for (char digit : digits.toCharArray()) key(face.findViewById(R.id.number_panel), String.valueOf(digit)).performClick();

        GridView members = null;
        for (int t = 0; t < 100 && members == null; t++) {
            idle();
            members = (GridView) face.findViewById(R.id.members_gridview);
        }
        assertNotNull("the group is shown", members);
        ListAdapter adapter = members.getAdapter();
        // The first cell is the empty place; then those who typed the digits.
        assertEquals(2, adapter.getCount());
        View cell = adapter.getView(1, null, members);
        assertEquals("张伟", ((TextView) cell.findViewById(R.id.name)).getText().toString());

        face.findViewById(R.id.join_discuss).performClick();
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("groupchat", chat.getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
        face.finish();
    }

    @Test
    public void groupShowsAgainAfterComingBackFromItsChat() throws Exception {
        loginToMain("13800000001", "123456");
        bindPushService();
        ActivityController<FrontToFrontActivity> screen = Robolectric.buildActivity(FrontToFrontActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FrontToFrontActivity.class)
                        .putExtra(FrontToFrontActivity.EXTRA_SHOW_TYPE, 0)).setup();
        FrontToFrontActivity face = screen.get();
        String digits = String.valueOf(1000 + (int) (System.nanoTime() % 9000));
        for (int round = 0; round < 2; round++) {
            for (char digit : digits.toCharArray()) key(face.findViewById(R.id.number_panel), String.valueOf(digit)).performClick();
            View members = null;
            for (int t = 0; t < 100 && members == null; t++) {
                idle();
                members = face.findViewById(R.id.members_gridview);
            }
            assertNotNull("the group is shown, round " + round, members);
            if (round == 1) break;
            face.findViewById(R.id.join_discuss).performClick();
            nextStarted(ChatActivity.class);
            // Back from the group's chat: the screen shows its keypad again.
            screen.pause().stop().restart().start().resume();
            idle();
        }
        face.finish();
    }

    /** The screen binds the push service; Robolectric runs no services, so the bind gets the service's own binder. */
    private static void bindPushService() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(push,
                push.getComponent(), Robolectric.buildService(PushService.class, push).create().get().onBind(push));
    }

    /** The keypad's button of the digit. */
    private static Button key(View panel, String digit) {
        if (panel instanceof Button && digit.equals(((Button) panel).getText().toString())) return (Button) panel;
        if (panel instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) panel).getChildCount(); i++) {
                Button b = key(((ViewGroup) panel).getChildAt(i), digit);
                if (b != null) return b;
            }
        }
        return null;
    }
}
