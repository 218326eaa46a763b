package com.galnovex.cysatec.chat;

import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.Jump;
import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.auth.AuthPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCCreatePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCInviterPacket;
import com.galnovex.uap.sns.protocol.parser.ParserFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.HttpStandIn;
import standin.StandIns;

/**
 * Another user's IM client in the tests: logs in on the HTTP stand-in (its login_new) for the token, then
 * speaks the JUMP protocol to the IM stand-in as that user, with the app's own id form, and keeps what the server
 * sends it.
 */
public final class ImPeer implements AutoCloseable {

    public final String token;
    private final String muid;
    private final Socket socket;
    private final OutputStream out;
    /**
     * Filled only by the reader thread and taken from only by next and ask.
     */
    private final BlockingQueue<JumpPacket> received = new LinkedBlockingQueue<>();
    /**
     * Per-connection packet number. It is pre-incremented inside the synchronized send, so the
     * first packet gets 1 and concurrent sends never share a number.
     */
    private int seq;

    public ImPeer(String loginName, String password) throws Exception {
        token = login(loginName, password);
        JsonObject user = StandIns.start().store.userByLogin(loginName);
        muid = user.get("muid").getAsString();
        socket = new Socket("127.0.0.1", StandIns.IM_PORT);
        out = socket.getOutputStream();
        final Jump jump = new Jump(socket.getInputStream());
        // Loops until the socket closes; a null packet is skipped. Any exception, including the
        // one close() causes by closing the socket, ends the thread quietly.
        Thread reader = new Thread(() -> {
            try {
                while (!socket.isClosed()) {
                    JumpPacket p = jump.readPacket();
                    if (p != null) received.add(p);
                }
            } catch (Exception ignored) {
                // closed
            }
        }, "im-peer");
        // Daemon, so a peer that is never closed does not keep the JVM running.
        reader.setDaemon(true);
        reader.start();
        AuthPacket auth = new AuthPacket(JUMPHelper.processUserId(user.get("muid").getAsString()), token, "peer");
        auth.setId("auth-" + System.nanoTime());
        send(auth);
        // Any AuthPacket counts as the answer. A null after 5000 ms makes construction fail.
        JumpPacket reply = next(AuthPacket.class, 5000);
        if (reply == null) throw new AssertionError("the IM server did not authenticate " + loginName);
    }

    /** A seeded user's IM client, logged in with the password seed.json gives. */
    public static ImPeer seeded(String loginName) throws Exception {
        return new ImPeer(loginName, StandIns.start().store.userByLogin(loginName).get("password").getAsString());
    }

    /** Sends a text, as the app does, to a user ("LOGIN") or to a group ("group:NAME", as the IM server names it). */
    public void say(String to, String text) throws Exception {
        // Encoded with YYMessageContent the same way the app encodes a text, so the app can parse
        // it back.
        String content = YYMessageContent.parseContent(new YYMessageContent(text, 2));
        // substring(6) drops the six characters of "group:". Only groups that include this user
        // are searched, and the first one with a matching name gets the message. No match throws.
        if (to.startsWith("group:")) {
            for (String id : StandIns.im().getGroupIds(muid)) {
                if (to.substring(6).equals(StandIns.im().getGroupName(id))) {
                    send(new MUCMessagePacket(JUMPHelper.processChatGroupId(id), AbstractMessagePacket.ContentType.TEXT, content));
                    return;
                }
            }
            throw new IllegalArgumentException("no group " + to);
        }
        // For a direct message the recipient's muid and qz_id come from the store, and the qz_id
        // becomes the packet's space id.
        String toMuid = StandIns.start().store.userByLogin(to).get("muid").getAsString();
        MessagePacket m = new MessagePacket(JUMPHelper.processUserId(muid), JUMPHelper.processUserId(toMuid),
                AbstractMessagePacket.ContentType.TEXT, content, true);
        m.setSpaceId(StandIns.start().store.userByLogin(to).get("qz_id").getAsString());
        send(m);
    }

    /** Makes a group chat NAME of this user and the others (login names), as the app's 转为群聊 does; its id. */
    public String group(String name, String... logins) throws Exception {
        MUCCreatePacket create = new MUCCreatePacket();
        create.setId("create-" + System.nanoTime());
        create.setFrom(JUMPHelper.processUserId(muid));
        create.setInvitees(ids(logins));
        create.setNaturalLanguageName(name);
        // The server's answer to the create request carries the new group in its from address. The
        // bare id taken from it is what invite and say expect.
        BasicJumpPacket made = ask(create, 5000);
        if (made == null) throw new AssertionError("the IM server made no group " + name);
        return JUMPHelper.getBareId(made.getFrom());
    }

    /** Invites others (login names) to the group chat (its id), as the group settings' 添加成员 does. */
    public void invite(String group, String... logins) throws Exception {
        MUCInviterPacket invite = new MUCInviterPacket();
        invite.setId("invite-" + System.nanoTime());
        invite.setTo(JUMPHelper.processChatGroupId(group));
        invite.setInvitees(ids(logins));
        if (ask(invite, 5000) == null) throw new AssertionError("the IM server did not answer the invitation to " + group);
    }

    /** The IM ids of users (login names). */
    private static List<String> ids(String... logins) throws Exception {
        List<String> ids = new ArrayList<>();
        for (String login : logins) {
            ids.add(JUMPHelper.processUserId(StandIns.start().store.userByLogin(login).get("muid").getAsString()));
        }
        return ids;
    }

    public synchronized void send(JumpPacket packet) throws IOException {
        // Encodes with the next sequence number and flushes at once, so the packet is not left in
        // a buffer.
        out.write(ParserFactory.getDefaultEncoder().encode(++seq, packet));
        out.flush();
    }

    /** The next packet of the type the server sent, or null after ms. */
    @SuppressWarnings("unchecked")
    public <T extends JumpPacket> T next(Class<T> type, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Polls for whatever time remains. Packets of other types are removed and dropped. A
        // timed-out poll returns null, isInstance(null) is false, and the loop ends when nothing
        // is left.
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            JumpPacket p = received.poll(left, TimeUnit.MILLISECONDS);
            if (type.isInstance(p)) return (T) p;
        }
        return null;
    }

    /** The answer to a request (the packet of the same id). */
    public BasicJumpPacket ask(BasicJumpPacket request, long ms) throws Exception {
        send(request);
        long end = System.currentTimeMillis() + ms;
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            JumpPacket p = received.poll(left, TimeUnit.MILLISECONDS);
            // Matches on id, so the request's id must be set before the call. group and invite set
            // theirs with a nanoTime suffix.
            if (p instanceof BasicJumpPacket && request.getId().equals(((BasicJumpPacket) p).getId())) {
                return (BasicJumpPacket) p;
            }
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        // Closing the socket also stops the reader thread.
        socket.close();
    }

    private static String login(String name, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + HttpStandIn.PORT + "/api/login_new").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        c.getOutputStream().write(("username=" + URLEncoder.encode(name, "UTF-8") + "&password="
                + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        JsonObject reply = JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
        // Expects a reply shaped like {"data":{"access_token":...}}. Any other shape throws.
        return reply.getAsJsonObject("data").get("access_token").getAsString();
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at the end of the stream, then decodes the whole body as
        // UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
}
