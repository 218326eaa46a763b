package com.galnovex.cysatec.chat.sdk;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.chat.ImPeer;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.activity.ChatSettingActivity;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.core.manager.message.MessageHandler;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIns;

/**
 * The rules the chat screens rest on, through the IM SDK calls they make against the stand-in servers, as
 * 张伟 (501) logged in on the login screen: a group made with 李娜 (502); inviting her again, renaming and
 * leaving it; the history of a group one is not in; pinning and muting a chat on its settings screen; the
 * offline pull of the messages kept for him; a message while the app is in the background, notified through
 * the application's notify listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    /** What a callback got: the result, or "error <code> <text>". */
    private static final class Outcome<T> implements YYIMCallBack<T> {
        final AtomicReference<Object> got = new AtomicReference<>();

        @Override
        public void onSuccess(T result) {
            got.set(result == null ? "ok" : result);
        }

        @Override
        public void onError(int code, String text) {
            got.set("error " + code + " " + text);
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        Object await() throws InterruptedException {
            for (int t = 0; t < 100 && got.get() == null; t++) idle();
            assertNotNull("no answer", got.get());
            return got.get();
        }
    }

    @Before
    public void logIn() throws Exception {
        TestSession.start();
        TestSession.login("13800000001", "123456");
        nextStarted(MainActivity.class);
    }

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    private String groupWithLiNa() throws InterruptedException {
        Outcome<Object> created = new Outcome<>();
        YYIMChatManager.getInstance().createChatGroupAndInvite("", Collections.singletonList("502"), created);
        String id = created.await().toString();
        assertFalse(id, id.startsWith("error"));
        return id;
    }

    @Test
    public void invitingAMemberAgainIsRefusedAsAlreadyInTheGroup() throws Exception {
        String group = groupWithLiNa();
        Outcome<Object> invited = new Outcome<>();
        YYIMChatManager.getInstance().invitationUser(group, Collections.singletonList("502"), invited);
        assertEquals("error 5005 成员已存在群组中", invited.await());
        assertEquals(2, StandIns.im().getGroupMembers(group).size());
    }

    @Test
    public void aRenameReachesTheServerAndTheLocalGroup() throws Exception {
        String group = groupWithLiNa();
        Outcome<Object> renamed = new Outcome<>();
        YYIMChatManager.getInstance().renameChatGroup(group, "方案讨论组", renamed);
        assertEquals("ok", renamed.await());
        assertEquals("方案讨论组", StandIns.im().getGroupName(group));
        YYChatGroup local = null;
        for (int t = 0; t < 50 && (local == null || !"方案讨论组".equals(local.getName())); t++) {
            idle();
            local = YYIMChatManager.getInstance().getChatGroupById(group);
        }
        assertEquals("方案讨论组", local.getName());
    }

    @Test
    public void leavingAGroupTakesItOffTheServerAndTheDevice() throws Exception {
        String group = groupWithLiNa();
        for (int t = 0; t < 50 && YYIMChatManager.getInstance().getChatGroupById(group) == null; t++) idle();
        Outcome<Object> left = new Outcome<>();
        YYIMChatManager.getInstance().leaveChatGroup(group, left);
        assertEquals("ok", left.await());
        assertFalse(StandIns.im().getGroupMembers(group).contains("501"));
        assertNull(YYIMChatManager.getInstance().getChatGroupById(group));

        // and its history is no longer given to him
        Outcome<List<YYMessage>> history = new Outcome<>();
        YYIMChatManager.getInstance().getMessageHistoryMessage(group, "groupchat", 0, -1, 0, 15, history);
        assertTrue(String.valueOf(history.await()), String.valueOf(history.await()).startsWith("error 1014"));
    }

    @Test
    public void pinningAndMutingAChatOnItsSettingsAreKeptByTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class)
                .putExtra("CHAT_GROUO_ID", "502").putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
        ChatSettingActivity setting = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
        setting.findViewById(R.id.top_setting_iv).performClick();
        setting.findViewById(R.id.message_no_disturb_iv).performClick();
        for (int t = 0; t < 50 && !(kept("stickItems", "502") && kept("muteItems", "502")); t++) idle();
        assertTrue("not pinned on the server", kept("stickItems", "502"));
        assertTrue("not muted on the server", kept("muteItems", "502"));

        setting.findViewById(R.id.top_setting_iv).performClick();
        for (int t = 0; t < 50 && kept("stickItems", "502"); t++) idle();
        assertFalse("still pinned on the server", kept("stickItems", "502"));
        assertTrue(kept("muteItems", "502"));
    }

    @Test
    public void theOfflinePullBringsAMessageOnceAndAcknowledgesIt() throws Exception {
        String text = "客户明早到访" + System.nanoTime() % 1000;
        try (ImPeer lina = new ImPeer("13800000002", "654321")) {
            lina.send(new MessagePacket("502@im.localhost", "501@im.localhost", AbstractMessagePacket.ContentType.TEXT,
                    YYMessageContent.parseContent(new YYMessageContent(text, 2)), true));
        }
        long version = 0;
        for (int t = 0; t < 50 && version == 0; t++) {
            idle();
            for (AbstractMessagePacket m : StandIns.im().getMessages()) {
                if (m.getContent().contains(text)) version = m.getSessionVersion();
            }
        }
        MessageHandler.getInstance().loadOffLineMessage(0);
        for (int t = 0; t < 50 && acked() < version; t++) idle();
        assertTrue("the pull was not acknowledged up to " + version, acked() >= version);
        int copies = 0;
        for (YYMessage m : YYIMChatManager.getInstance().getMessage("502", "chat")) {
            if (text.equals(m.getChatContent().getMessage())) copies++;
        }
        assertEquals("the message is not kept once", 1, copies);
    }

    @Test
    public void aMessageWhileInTheBackgroundIsNotifiedAndOpensItsChat() throws Exception {
        // the SDK keeps the context it was first given; the app has no process in the foreground
        android.content.Context sdk = YYIMChat.getInstance().getAppContext();
        ActivityManager am = (ActivityManager) sdk.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        try {
            notifiesAndOpensTheChat(sdk);
        } finally {
            if (running != null) shadowOf(am).setProcesses(running);
        }
    }

    private static void notifiesAndOpensTheChat(android.content.Context sdk) throws Exception {
        // with the new-message preview on (the user's setting), the notification opens the chat itself
        YYIMChatManager.getInstance().getYmSettings().setNewmsgPreview(true);
        NotificationManager notifications = (NotificationManager) sdk.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        String text = "合同已盖章" + System.nanoTime() % 1000;
        try (ImPeer lina = new ImPeer("13800000002", "654321")) {
            lina.send(new MessagePacket("502@im.localhost", "501@im.localhost", AbstractMessagePacket.ContentType.TEXT,
                    YYMessageContent.parseContent(new YYMessageContent(text, 2)), true));
            for (int t = 0; t < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); t++) idle();
        }
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("502", opens.getStringExtra("EXTRA_CHAT_GROUP_ID"));
        assertEquals("chat", opens.getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
    }

    private static long acked() throws Exception {
        for (JsonElement e : StandIns.start().store.list("im_ack")) {
            if (e.getAsJsonObject().get("user").getAsString().equals("501")) return e.getAsJsonObject().get("version").getAsLong();
        }
        return 0;
    }

    /** Whether the server keeps the chat with the user on 501's list. */
    private static boolean kept(String list, String user) throws Exception {
        for (JsonElement e : StandIns.start().store.list("im_profile")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("user").getAsString().equals("501")) continue;
            for (JsonElement jid : p.getAsJsonArray(list)) {
                if (jid.getAsString().startsWith(user + "@") || jid.getAsString().startsWith(user + ".")) return true;
            }
        }
        return false;
    }
}
