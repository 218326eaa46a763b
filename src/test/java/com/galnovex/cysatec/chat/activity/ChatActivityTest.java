package com.galnovex.cysatec.chat.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galnovex.cysatec.chat.ImPeer;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat job from the first start: 张伟 (501) opens 李娜's details from his address book (own details → 联系人)
 * and 发消息 starts a chat with her, titled with her name once her card has loaded; a text typed and sent reaches
 * her on the IM stand-in and shows in the chat, the field emptied.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    @Test
    public void aTextSentFromAColleaguesDetailsReachesHerAndShowsInTheChat() throws Exception {
        String text = "明天下午三点见" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        try (ImPeer lina = ImPeer.seeded("13800000002")) {
            phone.run(AppLauncher.login("13800000001", "123456") + ";" + PersonSteps.ownDetails("聊天客户" + System.nanoTime())
                    + ";click:联系人;click:李娜;wait:1500;click:pzl_information;wait:3000");
            phone.waitFor(ChatActivity.class);
            assertEquals("李娜", ((TextView) phone.find("chat_toolbar_title")).getText().toString());

            phone.run("type:chat_edit_text=" + text + ";click:chat_send_btn");
            String got = null;
            for (MessagePacket m; !text.equals(got) && (m = lina.next(MessagePacket.class, 10000)) != null; ) {
                got = YYMessageContent.parseMessage(m.getContent(), m.getContentType()).getMessage();
            }
            assertEquals("李娜 did not get the text", text, got);
            assertEquals(text, ((TextView) phone.find(text)).getText().toString());
            assertEquals("", ((TextView) phone.find("chat_edit_text")).getText().toString());
        }
    }
}
