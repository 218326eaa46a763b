package com.galnovex.sns.im.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYToken;
import com.galnovex.sns.im.entity.esn.YYEsnGroupInfos;
import com.galnovex.sns.im.provider.IESNApiProvider;
import com.galnovex.sns.im.provider.ITokenProvider;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;

import org.jump.ConnectionConfiguration;
import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;
import org.jump.tcp.JUMPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.im.ImServer;

/**
 * The IM job as the SDK does it: log in through YYIMChatManager (token provider, JUMPManager, the JUMP
 * client) against the stand-in IM server, then send a text message to a contact who is online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YYIMChatManagerLoginTest {

    private ImServer server;
    private JUMPTCPConnection bob;

    @Before
    public void setUp() throws Exception {
        server = new ImServer(0, "im.localhost");
        server.addUser("alice", "Alice", "token-alice");
        server.addUser("bob", "Bob", "token-bob");
        server.addContacts("alice", "bob");
        server.start();

        YYIMChat.getInstance().init(RuntimeEnvironment.getApplication());
        YYIMPreferenceConfig config = YYIMPreferenceConfig.getInstance();
        config.setString("IM_SERVER", "127.0.0.1");
        config.setString("IM_SERVER_PORT", String.valueOf(server.getPort()));
        config.setString("IM_SERVER_NAME", "im.localhost");
        config.setBoolean("IS_SLL_CONNECT", false);
        // REST calls made after login go to a closed local port, never to a host the code names
        config.setString("IM_SHORT_SCHEME", "http");
        config.setString("IM_SHORT_SERVER", "127.0.0.1:9");
        YYIMSettings.getInstance().setCustomAppkey("app");
        YYIMSettings.getInstance().setCustomEtpkey("etp");
        YYIMProviderHandler.getInstance().registerTokenProvider(new ITokenProvider() {
            @Override
            public void getToken(YYIMCallBack<YYToken> callBack) {
                YYToken token = new YYToken();
                token.setToken("token-alice");
                token.setExpiration(String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L));
                callBack.onSuccess(token);
            }
        });
        // the app supplies its enterprise space (qzid) through this provider
        YYIMProviderHandler.getInstance().registerEsnApiProvider(new IESNApiProvider() {
            @Override
            public void getGroupUpdateInfos(String groupId, YYIMCallBack<YYEsnGroupInfos> callback) {
            }

            @Override
            public String getQzid() {
                return "100";
            }

            @Override
            public List<String> getQzidList() {
                return Collections.singletonList("100");
            }
        });
    }

    @After
    public void tearDown() {
        JUMPManager.getInstance().release();
        if (bob != null) {
            bob.disconnect();
        }
        server.stop();
    }

    @Test
    public void logsInAndSendsATextMessageToAnOnlineContact() throws Exception {
        final CountDownLatch loggedIn = new CountDownLatch(1);
        final String[] error = new String[1];
        YYIMChatManager.getInstance().login("alice", new YYIMCallBack() {
            @Override
            public void onSuccess(Object o) {
                loggedIn.countDown();
            }

            @Override
            public void onError(int errno, String errmsg) {
                error[0] = errno + " " + errmsg;
                loggedIn.countDown();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue("login timed out", loggedIn.await(20, TimeUnit.SECONDS));
        assertNull(error[0]);
        assertTrue(JUMPManager.getInstance().isAuthenticated());
        assertTrue(server.isOnline("alice"));

        // bob is online with the plain JUMP client
        bob = new JUMPTCPConnection(new ConnectionConfiguration("127.0.0.1", server.getPort(), "im.localhost"));
        final LinkedBlockingQueue<MessagePacket> inbox = new LinkedBlockingQueue<MessagePacket>();
        bob.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(JumpPacket packet) {
                inbox.add((MessagePacket) packet);
            }
        }, new JumpReplyFilter(MessagePacket.class));
        bob.connect();
        bob.login("bob.app.etp", "token-bob", "test");

        final CountDownLatch sent = new CountDownLatch(1);
        YYIMChatManager.getInstance().sendTextMessage("bob", "你好,Bob", "chat", new YYIMCallBack() {
            @Override
            public void onSuccess(Object o) {
                sent.countDown();
            }

            @Override
            public void onError(int errno, String errmsg) {
                error[0] = errno + " " + errmsg;
                sent.countDown();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue("send timed out", sent.await(20, TimeUnit.SECONDS));
        assertNull(error[0]);

        MessagePacket received = inbox.poll(10, TimeUnit.SECONDS);
        assertNotNull("bob got nothing", received);
        assertTrue(received.getFrom().startsWith("alice.app.etp@im.localhost/"));
        assertEquals("你好,Bob", YYMessageContent.parseMessage(received.getContent(), received.getContentType()).getMessage());
        assertEquals(1, server.getMessages().size());

        // bob answers; the SDK stores the incoming message for alice's chat with bob
        MessagePacket reply = new MessagePacket("bob.app.etp@im.localhost/test", "alice.app.etp@im.localhost",
                AbstractMessagePacket.ContentType.TEXT, YYMessageContent.parseContent(new YYMessageContent("收到", 2)));
        bob.createPacketCollectorAndSend(reply).nextResultOrThrow();
        YYMessage stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            for (YYMessage m : YYIMChatManager.getInstance().getMessage("bob", YYMessage.TYPE_CHAT)) {
                if (m.getDirection() == YYMessage.DIRECTION_RECEIVE) {
                    stored = m;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull("the answer was not stored", stored);
        assertEquals("收到", stored.getChatContent().getMessage());
    }

    @Test
    public void aWrongTokenIsRefusedAsBadCredentials() throws Exception {
        server.registerToken("alice", "another-token");
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] result = new Object[2];
        YYIMChatManager.getInstance().login("alice", new YYIMCallBack() {
            @Override
            public void onSuccess(Object o) {
                done.countDown();
            }

            @Override
            public void onError(int errno, String errmsg) {
                result[0] = errno;
                result[1] = errmsg;
                done.countDown();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(4001, result[0]);
        assertEquals("用户名或密码错误", result[1]);
        assertTrue(!server.isOnline("alice"));
    }
}
