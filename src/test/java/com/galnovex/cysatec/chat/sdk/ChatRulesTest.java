package com.galnovex.cysatec.chat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.ImPeer;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.activity.ChatGroupSettingActivity;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.personalCenter.PersonSteps;
import com.galnovex.cysatec.start.AppLauncher;
import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.StandIns;

/**
 * The rules the chat screens rest on, each from the first start as 张伟 (501): a colleague's group message shows
 * her name on the messages tab and in the chat; 添加成员 on the group's settings invites only the one picked, and
 * 退出讨论组 takes him off the group; after logging out and in a group he made is still listed for him and shown to a
 * member, her messages from another phone are in her chat with him, and only what was not read counts; invited to a group after a
 * message, he counts only what came after; his own messages from another phone show at once and after his next log-in; pinning
 * and muting on a chat's settings are kept by the server and shown on the list; a message
 * sent while he was logged out comes once at his next log-in (the offline pull) and is acknowledged; one while the app is in the background
 * is notified and the notice opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    @Test
    public void aColleaguesGroupShowsHerNameAndItsSettingsAddAMemberAndLeave() throws Exception {
        String name = "客户群" + System.nanoTime() % 100000;
        String text = "报价单发群里了" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        try (ImPeer lina = ImPeer.seeded("13800000002")) {
            phone.run(AppLauncher.login("13800000001", "123456"));
            String group = lina.group(name, "13800000001", "13800000003");
            phone.run("im:13800000002>group:" + name + "=" + text + ";click:main_raidobutton_tab4");
            View row = around(phone.find(name), R.id.recent_chat_item_content);
            assertEquals("李娜:" + text, text(row, R.id.recent_list_item_msg));
            assertEquals("1", text(row, R.id.unreadmsg));

            phone.run("click:" + name);
            assertEquals("李娜", text(around(phone.find(text), R.id.chat_item_content), R.id.chat_item_username));

            // members 李娜, 张伟, 周杰, then the add cell
            phone.run("click:chat_right_img;click:chatgroup_info_grid_item_icon#4");
            phone.waitFor(CommonMailListActivity.class);
            phone.run("click:赵敏;click:okButton");
            phone.waitFor(ChatGroupSettingActivity.class);
            assertEquals("赵敏", ((TextView) phone.find("赵敏")).getText().toString());
            assertEquals(new HashSet<>(Arrays.asList("501", "502", "503", "504")), StandIns.im().getGroupMembers(group));

            phone.run("click:btn_sign_out;click:确定");
            phone.waitFor(MainActivity.class);
            assertFalse(StandIns.im().getGroupMembers(group).contains("501"));
        }
    }

    @Test
    public void deletingSpacesInAGroupMessageWithAnAddressKeepsTheRestOfTheText() throws Exception {
        String name = "邮件群" + System.nanoTime() % 100000;
        AppLauncher phone = new AppLauncher().boot();
        try (ImPeer lina = ImPeer.seeded("13800000002")) {
            phone.run(AppLauncher.login("13800000001", "123456"));
            lina.group(name, "13800000001", "13800000003");
            phone.run("im:13800000002>group:" + name + "=发我邮箱;click:main_raidobutton_tab4;click:" + name
                    + ";type:chat_edit_text=邮箱 zhangwei@mail.com 明天 见");
            // the user deletes the first space, then the one before 见 (no one was picked with @)
            Editable typed = ((EditText) phone.find("chat_edit_text")).getText();
            typed.delete(2, 3);
            assertEquals("邮箱zhangwei@mail.com 明天 见", typed.toString());
            typed.delete(typed.length() - 2, typed.length() - 1);
            assertEquals("邮箱zhangwei@mail.com 明天见", ((EditText) phone.find("chat_edit_text")).getText().toString());
        }
    }

    @Test
    public void aGroupAndWhatWasReadStayAfterLoggingOutAndIn() throws Exception {
        String hello = "你好" + System.nanoTime(), group = "大家看一下" + System.nanoTime(), later = "明天见" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        // 李娜's phone writes; 张伟 reads it, makes a group with her and 周杰 and writes there, and logs out
        phone.run(AppLauncher.login("13800000001", "123456") + ";im:13800000002>13800000001=" + hello
                + ";click:main_raidobutton_tab4;click:" + hello + ";click:chat_right_img;click:chatgroup_info_grid_item_icon#2");
        phone.waitFor(CommonMailListActivity.class);
        phone.run("click:周杰;click:okButton;type:chat_edit_text=" + group + ";click:chat_send_btn;back;" + AppLauncher.logout()
                + ";im:13800000002>13800000001=" + later);

        // 李娜 logs in on this phone: what she wrote from the other one is in her chat with 张伟, his group message unread
        phone.run(PersonSteps.logIn("13800000002", "654321") + ";click:main_raidobutton_tab4");
        View row = around(phone.find(later), R.id.recent_chat_item_content);
        assertEquals("张伟", text(row, R.id.recent_list_item_name));
        assertEquals("", unread(row));
        row = around(phone.find("张伟:" + group), R.id.recent_chat_item_content);
        assertEquals("1", unread(row));

        // 张伟 again: his group is still listed, read; of 李娜's two messages only the later one is unread
        phone.run(AppLauncher.logout() + ";" + PersonSteps.logIn("13800000001", "123456") + ";click:main_raidobutton_tab4");
        assertEquals("", unread(around(phone.find(group), R.id.recent_chat_item_content)));
        row = around(phone.find(later), R.id.recent_chat_item_content);
        assertEquals("李娜", text(row, R.id.recent_list_item_name));
        assertEquals("1", unread(row));
    }

    @Test
    public void aLaterMembersUnreadAndOwnMessagesFromAnotherPhone() throws Exception {
        long n = System.nanoTime();
        String name = "新品群" + n % 100000, after = "欢迎" + n, live = "在路上" + n, groupLive = "群里说" + n, away = "到了" + n,
                groupAway = "群里再说" + n;
        AppLauncher phone = new AppLauncher().boot();
        try (ImPeer lina = ImPeer.seeded("13800000002")) {
            // 李娜's group: 张伟 is invited after its first message, so only the one after it is his to read
            String group = lina.group(name, "13800000003");
            lina.say("group:" + name, "先说" + n);
            lina.invite(group, "13800000001");
            lina.say("group:" + name, after);
            phone.run(AppLauncher.login("13800000001", "123456") + ";click:main_raidobutton_tab4");
            assertEquals("1", unread(around(phone.find("李娜:" + after), R.id.recent_chat_item_content)));

            // his other phone writes to her and to the group: shown at once, and after his next log-in in their chats
            for (int t = 0; t < 40 && !StandIns.im().isOnline("501"); t++) phone.run("wait:500");
            phone.run("im:13800000001>13800000002=" + live + ";im:13800000001>group:" + name + "=" + groupLive);
            assertEquals("李娜", text(around(phone.find(live), R.id.recent_chat_item_content), R.id.recent_list_item_name));
            phone.find(groupLive);
            phone.run(AppLauncher.logout() + ";im:13800000001>13800000002=" + away + ";im:13800000001>group:" + name + "="
                    + groupAway + ";" + PersonSteps.logIn("13800000001", "123456") + ";click:main_raidobutton_tab4;click:" + away);
            assertEquals(2, count(phone, live, away));
            phone.run("back;click:" + groupAway);
            assertEquals(2, count(phone, groupLive, groupAway));
        }
    }

    @Test
    public void pinningAndMutingAChatOnItsSettingsAreKeptByTheServerAndShownOnTheList() throws Exception {
        String text = "下午的会取消了" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";im:13800000002>13800000001=" + text
                + ";click:main_raidobutton_tab4;click:" + text + ";click:chat_right_img;click:top_setting_iv;click:message_no_disturb_iv");
        assertTrue("not pinned on the server", kept(phone, "stickItems", "502", true));
        assertTrue("not muted on the server", kept(phone, "muteItems", "502", true));
        phone.run("back;back");
        View row = around(phone.find(text), R.id.recent_chat_item_content);
        assertEquals("not shown pinned", Color.parseColor("#66EDECEC"), ((ColorDrawable) row.getBackground()).getColor());
        assertTrue("not shown muted", row.findViewById(R.id.recent_list_item_nomessage).isShown());

        phone.run("click:" + text + ";click:chat_right_img;click:top_setting_iv");
        assertFalse("still pinned on the server", kept(phone, "stickItems", "502", false));
        assertTrue(kept("muteItems", "502"));
        phone.run("back;back");
        row = around(phone.find(text), R.id.recent_chat_item_content);
        assertEquals("still shown pinned", Color.TRANSPARENT, ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void aMessageSentWhileHeWasAwayComesOnceAtHisNextLogInAndIsAcknowledged() throws Exception {
        String text = "客户明早到访" + System.nanoTime();
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456") + ";" + AppLauncher.logout() + ";im:13800000002>13800000001=" + text);
        long version = 0;
        for (AbstractMessagePacket m : StandIns.im().getMessages()) {
            if (m.getContent().contains(text)) version = m.getPacketVersion();
        }
        phone.run(PersonSteps.logIn("13800000001", "123456") + ";click:main_raidobutton_tab4;click:" + text);
        phone.waitFor(ChatActivity.class);
        assertEquals("the message is not shown once", 1, count(phone, text));
        assertTrue("the pull was not acknowledged up to " + version, acked() >= version);
    }

    @Test
    public void aMessageWhileInTheBackgroundIsNotifiedAndOpensItsChat() throws Exception {
        AppLauncher phone = new AppLauncher().boot();
        phone.run(AppLauncher.login("13800000001", "123456"));
        // the SDK keeps the context it was first given; the app has no process in the foreground
        Context sdk = YYIMChat.getInstance().getAppContext();
        ActivityManager am = (ActivityManager) sdk.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        NotificationManager notifications = (NotificationManager) sdk.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // with the new-message preview on (the user's setting), the notification opens the chat itself
            YYIMChatManager.getInstance().getYmSettings().setNewmsgPreview(true);
            notifications.cancelAll();
            phone.run("im:13800000002>13800000001=合同已盖章" + System.nanoTime());
        } finally {
            if (running != null) shadowOf(am).setProcesses(running);
        }
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("502", opens.getStringExtra("EXTRA_CHAT_GROUP_ID"));
        assertEquals("chat", opens.getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
    }

    private static View around(View v, int id) {
        while (v.getId() != id) v = (View) v.getParent();
        return v;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The unread count a row shows, "" for none. */
    private static String unread(View row) {
        View count = row.findViewById(R.id.unreadmsg);
        return count.isShown() ? ((TextView) count).getText().toString() : "";
    }

    /** How many shown views of the screen show exactly one of the texts. */
    private static int count(AppLauncher phone, String... texts) {
        int n = 0;
        for (String text : texts) n += count(phone.screen().getWindow().getDecorView(), text);
        return n;
    }

    /** How many shown views show exactly the text. */
    private static int count(View v, String text) {
        int n = v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    private static long acked() throws Exception {
        for (JsonElement e : StandIns.start().store.list("im_ack")) {
            if (e.getAsJsonObject().get("user").getAsString().equals("501")) return e.getAsJsonObject().get("version").getAsLong();
        }
        return 0;
    }

    /** Whether the server keeps the chat on 501's list, once the user has waited (up to 20 s) for it to be as hoped. */
    private static boolean kept(AppLauncher phone, String list, String user, boolean hoped) throws Exception {
        for (int t = 0; t < 40 && kept(list, user) != hoped; t++) phone.run("wait:500");
        return kept(list, user);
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
