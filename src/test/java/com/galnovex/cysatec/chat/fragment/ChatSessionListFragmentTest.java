package com.galnovex.cysatec.chat.fragment;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.ImPeer;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.activity.ChatSettingActivity;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import standin.StandIns;

/**
 * The chat job on the messages tab: 张伟 (501) is on the main page when 李娜 (502, another client of the IM
 * stand-in) writes to him; the tab's session list shows her conversation, a tap opens the chat, its settings
 * turn it into a group chat with her (the member picker's answer handed back): the IM server holds the group
 * and what 张伟 writes in the group chat reaches her.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionListFragmentTest {

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    @Test
    public void aMessageFromLiNaShowsOnTheMessagesTabAndHerChatBecomesAGroup() throws Exception {
        TestSession.start();
        TestSession.login("13800000001", "123456");
        Intent mainIntent = nextStarted(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        main.findViewById(R.id.main_raidobutton_tab4).performClick();
        idle();
        // the main page's asking for its permissions (no screen of the app)
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) ;

        String text = "周五的方案会改到下午" + System.nanoTime() % 1000;
        try (ImPeer lina = new ImPeer("13800000002", "654321")) {
            MessagePacket m = new MessagePacket("502@im.localhost", "501@im.localhost",
                    AbstractMessagePacket.ContentType.TEXT, YYMessageContent.parseContent(new YYMessageContent(text, 2)), true);
            m.setSpaceId("1001");
            lina.send(m);

            RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
            View row = null;
            for (int t = 0; t < 100 && (row == null || !holds(row, "李娜")); t++) {
                idle();
                row = rowShowing(list, text);
            }
            assertNotNull("the session list does not show the message", row);
            assertTrue("the row does not name 李娜", holds(row, "李娜"));

            row.performClick();
            Intent chatIntent = nextStarted(ChatActivity.class);
            assertEquals("502", chatIntent.getStringExtra("EXTRA_CHAT_GROUP_ID"));
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
            chat.findViewById(R.id.chat_right_img).performClick();
            ChatSettingActivity setting = Robolectric.buildActivity(ChatSettingActivity.class,
                    nextStarted(ChatSettingActivity.class)).setup().get();
            GridView grid = (GridView) setting.findViewById(R.id.gv_admin);
            assertEquals("李娜", ((TextView) grid.getAdapter().getView(0, null, grid)
                    .findViewById(R.id.chatgroup_info_grid_item_text)).getText().toString());
            grid.getAdapter().getView(1, null, grid).findViewById(R.id.chatgroup_info_grid_item_icon).performClick();
            Intent pick = nextStarted(CommonMailListActivity.class);

            ArrayList<MailObject> picked = new ArrayList<>();
            MailObject her = new MailObject();
            her.id = 502;
            her.name = "李娜";
            picked.add(her);
            shadowOf(setting).receiveResult(pick, 1003, new Intent().putExtra("IS_P", picked));
            Intent group = nextStarted(ChatActivity.class);
            assertEquals("groupchat", group.getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
            String groupId = group.getStringExtra("EXTRA_CHAT_GROUP_ID");
            assertEquals(new HashSet<>(Arrays.asList("501", "502")), StandIns.im().getGroupMembers(groupId));

            // the group chat opens and what 张伟 writes there reaches 李娜
            ChatActivity groupChat = Robolectric.buildActivity(ChatActivity.class, group).setup().get();
            ((EditText) groupChat.findViewById(R.id.chat_edit_text)).setText("大家看一下方案");
            groupChat.findViewById(R.id.chat_send_btn).performClick();
            MUCMessagePacket got = null;
            for (int t = 0; t < 50 && got == null; t++) {
                idle();
                got = lina.next(MUCMessagePacket.class, 100);
            }
            assertNotNull("李娜 got no group message", got);
            assertTrue(got.getTo(), got.getTo().startsWith(groupId));
            assertEquals("大家看一下方案", YYMessageContent.parseMessage(got.getContent(), got.getContentType()).getMessage());
        }
    }

    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean holds(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
