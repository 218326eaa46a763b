package com.galnovex.cysatec.chat.activity;

import static com.galnovex.cysatec.TestSession.idle;
import static com.galnovex.cysatec.TestSession.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.Login.LoginMethod;
import com.galnovex.cysatec.Login.model.User;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.service.LoginService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.DeviceUtil;
import com.galnovex.sns.im.core.JUMPManager;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/**
 * The chat job through the program's own screens: user 13800000001 (muid 501) logs in as the login screen
 * does it (HTTP log-in, company list, IM log-in), opens the single chat with contact 502 the way
 * IMChatManagerDecorator.createSingleChat does, types a text and presses send: the IM stand-in server
 * receives it for 502 and the chat list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSession.start();
    }

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
    }

    @Test
    public void aTypedTextIsSentToTheContactAndShownInTheChat() throws Exception {
        // the login screen's own steps after its progress dialog: the login call, then LoginMethod
        // (company list, IM log-in with the muid) which opens the main page once the IM log-in succeeded
        final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LoginService.getInstance().Login(new YYCallback<User>() {
            @Override
            public void invoke(User result, Throwable error, String errorMsg) {
                assertNotNull(errorMsg, result);
                LoginMethod.saveLoginInfo(result);
                LoginMethod.Login(screen, result, "13800000001", 0, null);
            }
        }, "13800000001", "123456", 0, DeviceUtil.getDeviceID(app), DeviceUtil.getDeviceName(), DeviceUtil.getDeviceModel());
        Intent main = nextStarted(20000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(JUMPManager.getInstance().isAuthenticated());

        Intent intent = new Intent(app, ChatActivity.class);
        intent.putExtra("EXTRA_CHAT_GROUP_ID", "502");
        intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        int before = StandIns.im().getMessages().size();
        ((EditText) chat.findViewById(R.id.chat_edit_text)).setText("明天下午三点见");
        chat.findViewById(R.id.chat_send_btn).performClick();

        AbstractMessagePacket sent = null;
        for (int t = 0; t < 100 && sent == null; t++) {
            idle();
            if (StandIns.im().getMessages().size() > before) sent = StandIns.im().getMessages().get(before);
        }
        assertNotNull("the IM server got nothing", sent);
        assertTrue(sent.getTo(), sent.getTo().startsWith("502."));
        assertEquals("明天下午三点见",
                YYMessageContent.parseMessage(sent.getContent(), sent.getContentType()).getMessage());
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_edit_text)).getText().toString());

        ListView list = (ListView) chat.findViewById(R.id.chat_message_list);
        boolean shown = false;
        for (int t = 0; t < 50 && !shown; t++) {
            idle();
            shown = listShows(list, "明天下午三点见");
        }
        assertTrue("the chat list does not show the message", shown);
    }

    private static boolean listShows(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null && holds(adapter.getView(i, null, list), text)) return true;
        }
        return false;
    }

    private static boolean holds(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
