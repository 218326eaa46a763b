package com.galnovex.cysatec.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.ImPeer;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import standin.StandIns;

/**
 * The chat job on the messages tab, from the first start: 李娜 (502) writes to 张伟 (501); the tab's row names
 * her, a tap opens the chat, its settings' 转为群聊 opens the colleague picker, where 周杰 (503) is picked: a group
 * of the three on the IM server opens, what 张伟 writes there reaches 李娜, and its name set in the group's
 * settings reaches the server and the chat's title.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionListFragmentTest {

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    @Test
    public void liNasChatBecomesAGroupWithAColleaguePickedInThePicker() throws Exception {
        String text = "周五的方案会改到下午" + System.nanoTime();
        String name = "方案组" + System.nanoTime() % 100000;
        AppLauncher phone = new AppLauncher().boot();
        try (ImPeer lina = ImPeer.seeded("13800000002")) {
            phone.run(AppLauncher.login("13800000001", "123456") + ";im:13800000002>13800000001=" + text
                    + ";click:main_raidobutton_tab4");
            View row = phone.find(text);
            while (row.getId() != R.id.recent_chat_item_content) row = (View) row.getParent();
            assertEquals("李娜", ((TextView) row.findViewById(R.id.recent_list_item_name)).getText().toString());

            phone.run("click:" + text + ";click:chat_right_img;click:chatgroup_info_grid_item_icon#2");
            phone.waitFor(CommonMailListActivity.class);
            phone.run("click:周杰;click:okButton");
            ChatActivity group = phone.waitFor(ChatActivity.class);
            assertEquals("groupchat", group.getIntent().getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
            String groupId = group.getIntent().getStringExtra("EXTRA_CHAT_GROUP_ID");
            assertEquals(new HashSet<>(Arrays.asList("501", "502", "503")), StandIns.im().getGroupMembers(groupId));

            phone.run("type:chat_edit_text=大家看一下方案;click:chat_send_btn");
            MUCMessagePacket got;
            do {
                got = lina.next(MUCMessagePacket.class, 10000);
                assertNotNull("李娜 got no group message", got);
            } while (!got.getTo().startsWith(groupId));
            assertEquals("大家看一下方案", YYMessageContent.parseMessage(got.getContent(), got.getContentType()).getMessage());

            phone.run("click:chat_right_img;click:set_group_name;type:custom_dialog_edit=" + name + ";dialog:ok;back");
            phone.find(name);
            assertEquals(name, ((TextView) phone.find("chat_toolbar_title")).getText().toString());
            assertEquals(name, StandIns.im().getGroupName(groupId));
        }
    }
}
