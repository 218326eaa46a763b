// Stand-in IM server (test scope) for the app's IM SDK (com.galnovex.sns): a small server of the JUMP
// protocol (13-byte header + JSON body, com.galnovex.uap.sns.protocol) on localhost, at a port given at
// start (0 = any free port). It authenticates users by the token registered for them, keeps users,
// rosters, groups and messages in memory, forwards messages between connected users and to the sender's
// other sessions (and delivers the ones stored for a user when that user logs in), answers the IQs the SDK
// sends (roster, vcard, group list/members/create, user search, ...) from what it stores, acknowledges
// messages with receipts and replies to pings. A message's session version counts its conversation's messages, its packet version all of
// them; a user's "readed" receipts are kept per conversation. Nothing is canned: every answer comes from the stored state.
package stubs.server.im;

import com.galnovex.uap.sns.protocol.Jump;
import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.BasicIQPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.auth.NonSASLAuthPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MUCItem;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.RosterItem;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.UserItem;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.MUCItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.MUCMemberItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.PubaccountItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.request.RosterItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.MUCItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.MUCMemberItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.PubaccountItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.items.result.RosterItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.request.UserSearchRequestPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.search.result.UserSearchResultPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.RosterVCardsPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardEntity;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardPacket;
import com.galnovex.uap.sns.protocol.packet.auth.AuthPacket;
import com.galnovex.uap.sns.protocol.packet.error.ErrorPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageCarbonPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;
import com.galnovex.uap.sns.protocol.packet.message.PubAccountMessagePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCCreatePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCDetailInfoResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCInfoModifyPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCInviterPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCKickOutMemberPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCMemberExitPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCOperateResultPacket;
import com.galnovex.uap.sns.protocol.packet.muc.version.MUCVersionItemsRequestPacket;
import com.galnovex.uap.sns.protocol.packet.muc.version.MUCVersionItemsResultPacket;
import com.galnovex.uap.sns.protocol.packet.ping.PingPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;
import com.galnovex.uap.sns.protocol.packet.presence.PubAccountPresencePacket;
import com.galnovex.uap.sns.protocol.packet.support.UserProfileOnlineDeliverPacket;
import com.galnovex.uap.sns.protocol.parser.ParserFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ImServer {

    /** A user the server knows. */
    public static class User {
        final String id;
        volatile String name;
        volatile String token;
        final Set<String> roster = Collections.synchronizedSet(new LinkedHashSet<String>());
        final List<AbstractMessagePacket> pending = new CopyOnWriteArrayList<AbstractMessagePacket>();

        User(String id, String name, String token) {
            this.id = id;
            this.name = name;
            this.token = token;
        }
    }

    /** A group chat. */
    public static class Group {
        final String id;
        volatile String name;
        final String owner;
        final Date created = new Date();
        final Set<String> members = Collections.synchronizedSet(new LinkedHashSet<String>());

        Group(String id, String name, String owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
        }
    }

    /** Decides whether a token is valid for a user (e.g. asks the HTTP stand-in that issued it). */
    public interface TokenCheck {
        boolean accepts(String userId, String token);
    }

    private final String domain;
    private final int requestedPort;
    private volatile TokenCheck tokenCheck;
    private volatile ServerSocket serverSocket;
    private volatile boolean running;
    private final Map<String, User> users = new ConcurrentHashMap<String, User>();
    private final Map<String, Group> groups = new ConcurrentHashMap<String, Group>();
    private final Map<String, List<Session>> online = new ConcurrentHashMap<String, List<Session>>();
    private final List<AbstractMessagePacket> messages = new CopyOnWriteArrayList<AbstractMessagePacket>();
    /** The packet version: one count of every message the server accepts (what the offline pull acknowledges). */
    private final AtomicLong packetVersion = new AtomicLong();
    /** The session version: a count of each conversation's messages (pair of users, group, public account and user). */
    private final Map<String, AtomicLong> sessionVersions = new ConcurrentHashMap<String, AtomicLong>();
    /** What each user has read of each conversation (peer, group or public account id): the "readed" receipts' version. */
    private final Map<String, Map<String, Long>> readVersions = new ConcurrentHashMap<String, Map<String, Long>>();
    private final AtomicInteger anonymous = new AtomicInteger();

    /**
     * @param port   port on localhost, 0 for any free port
     * @param domain the IM service name the clients use (their IM_SERVER_NAME setting)
     */
    public ImServer(int port, String domain) {
        this.requestedPort = port;
        this.domain = domain;
    }

    // ------------------------------------------------------------------ state set up by callers

    /** Adds (or updates) a user who may log in with the given token. */
    public void addUser(String userId, String name, String token) {
        String id = bare(userId);
        User u = users.get(id);
        if (u == null) {
            users.put(id, new User(id, name, token));
        } else {
            u.name = name;
            u.token = token;
        }
    }

    /** Registers the IM token issued (e.g. by the HTTP stand-in) for a user. */
    public void registerToken(String userId, String token) {
        User u = users.get(bare(userId));
        if (u == null) {
            addUser(userId, userId, token);
        } else {
            u.token = token;
        }
    }

    /**
     * Tokens not registered here are also accepted when this check accepts them; a user accepted so is
     * added to the store under the id it logged in with.
     */
    public void setTokenCheck(TokenCheck check) {
        this.tokenCheck = check;
    }

    /** Makes two users contacts of each other. */
    public void addContacts(String userA, String userB) {
        User a = users.get(bare(userA));
        User b = users.get(bare(userB));
        if (a == null || b == null) {
            throw new IllegalArgumentException("unknown user");
        }
        a.roster.add(b.id);
        b.roster.add(a.id);
    }

    /**
     * A message of a public account (its id, e.g. "pubaccount_<qz>_<box>", on the pubaccount service) to a user,
     * as the service sends one: delivered now, or at the user's next login.
     */
    public void pubAccountMessage(String account, String userId, String content) {
        PubAccountMessagePacket m = new PubAccountMessagePacket(account + "@pubaccount." + domain, bare(userId) + "@" + domain,
                AbstractMessagePacket.ContentType.TEXT, content);
        m.setId(UUID.randomUUID().toString());
        m.setSessionVersion(nextSessionVersion(account + "|" + bare(userId)));
        m.setPacketVersion(packetVersion.incrementAndGet());
        m.setDateline(System.currentTimeMillis());
        messages.add(m);
        deliver(bare(userId), m);
    }

    /** The next session version of a conversation (its key). */
    private long nextSessionVersion(String conversation) {
        return sessionVersions.computeIfAbsent(conversation, k -> new AtomicLong()).incrementAndGet();
    }

    /** The session version up to which the user has read the conversation with a peer, group or public account (its id), 0 for none. */
    public long getReadVersion(String userId, String conversation) {
        Map<String, Long> read = readVersions.get(bare(userId));
        Long version = read == null ? null : read.get(bare(conversation));
        return version == null ? 0 : version;
    }

    /** Every message the server has accepted, in order. */
    public List<AbstractMessagePacket> getMessages() {
        return new ArrayList<AbstractMessagePacket>(messages);
    }

    /** The copy of a user's message to a user for his other phones (the SDK files it as sent, in the chat with its receiver). */
    public static MessageCarbonPacket carbon(MessagePacket m) {
        MessageCarbonPacket c = new MessageCarbonPacket(m);
        c.setPacketVersion(m.getPacketVersion());
        return c;
    }

    /** Tells the user's online sessions of a change of his profile (category setStick, cancelMute, ...) for a chat (its JID). */
    public void profileChanged(String userId, String category, String chatJid) {
        deliver(bare(userId), new UserProfileOnlineDeliverPacket(category, chatJid));
    }

    /** The ids of the group chats the user is a member of. */
    public List<String> getGroupIds(String userId) {
        List<String> ids = new ArrayList<String>();
        for (Group g : groups.values()) {
            if (g.members.contains(bare(userId))) {
                ids.add(g.id);
            }
        }
        return ids;
    }

    /** The members of a group chat (its id or JID), or null for none such. */
    public Set<String> getGroupMembers(String groupId) {
        Group g = groups.get(bare(groupId));
        return g == null ? null : new LinkedHashSet<String>(g.members);
    }

    /** The name of a group chat, or null for none such. */
    public String getGroupName(String groupId) {
        Group g = groups.get(bare(groupId));
        return g == null ? null : g.name;
    }

    /** The owner of a group chat, or null for none such. */
    public String getGroupOwner(String groupId) {
        Group g = groups.get(bare(groupId));
        return g == null ? null : g.owner;
    }

    /** The user's name, or null for a user the server does not know. */
    public String getUserName(String userId) {
        User u = users.get(bare(userId));
        return u == null ? null : u.name;
    }

    public boolean isOnline(String userId) {
        List<Session> s = online.get(bare(userId));
        return s != null && !s.isEmpty();
    }

    public int getPort() {
        return serverSocket == null ? requestedPort : serverSocket.getLocalPort();
    }

    public String getDomain() {
        return domain;
    }

    // ------------------------------------------------------------------ life cycle

    public synchronized void start() throws IOException {
        if (running) {
            return;
        }
        serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        Thread accept = new Thread("im-server-accept") {
            @Override
            public void run() {
                while (running) {
                    try {
                        Socket s = serverSocket.accept();
                        new Session(s).start();
                    } catch (IOException e) {
                        if (!running) {
                            return;
                        }
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
    }

    public synchronized void stop() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        for (List<Session> list : online.values()) {
            for (Session s : list) {
                s.close();
            }
        }
        online.clear();
    }

    // ------------------------------------------------------------------ ids

    /** "Alice.app.etp@domain/res" -> "alice". */
    static String bare(String id) {
        if (id == null) {
            return null;
        }
        String s = id;
        int slash = s.indexOf('/');
        if (slash >= 0) {
            s = s.substring(0, slash);
        }
        int at = s.indexOf('@');
        if (at >= 0) {
            s = s.substring(0, at);
        }
        int dot = s.indexOf('.');
        if (dot > 0) {
            s = s.substring(0, dot);
        }
        return s.toLowerCase(Locale.ROOT);
    }

    static String host(String jid) {
        if (jid == null) {
            return "";
        }
        int at = jid.indexOf('@');
        String s = at >= 0 ? jid.substring(at + 1) : "";
        int slash = s.indexOf('/');
        return slash >= 0 ? s.substring(0, slash) : s;
    }

    // ------------------------------------------------------------------ a client connection

    class Session extends Thread {
        private final Socket socket;
        private final OutputStream out;
        private final AtomicInteger seq = new AtomicInteger();
        private volatile User user;
        private volatile String suffix = "";
        private volatile String fullJid;

        Session(Socket socket) throws IOException {
            super("im-server-session");
            setDaemon(true);
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        String jid(String userId) {
            return userId + suffix + "@" + domain;
        }

        String groupJid(String groupId) {
            return groupId + suffix + "@conference." + domain;
        }

        @Override
        public void run() {
            try {
                Jump jump = new Jump(socket.getInputStream());
                while (!socket.isClosed()) {
                    JumpPacket packet = jump.readPacket();
                    if (packet != null) {
                        handle(packet);
                    }
                }
            } catch (Exception e) {
                // connection closed or broken: the session ends
            } finally {
                close();
            }
        }

        void close() {
            User u = user;
            if (u != null) {
                List<Session> list = online.get(u.id);
                if (list != null) {
                    list.remove(this);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        synchronized void send(JumpPacket packet) {
            try {
                out.write(ParserFactory.getDefaultEncoder().encode(seq.incrementAndGet(), packet));
                out.flush();
            } catch (SocketException e) {
                close();
            } catch (IOException e) {
                close();
            }
        }

        void error(BasicJumpPacket request, int code, String text) {
            send(new ErrorPacket(request.getId(), code, text));
        }

        void handle(JumpPacket packet) {
            if (packet instanceof PingPacket) {
                PingPacket pong = new PingPacket();
                pong.setId(((PingPacket) packet).getId());
                send(pong);
                return;
            }
            if (packet instanceof AuthPacket) {
                auth((AuthPacket) packet);
                return;
            }
            if (packet instanceof NonSASLAuthPacket) {
                NonSASLAuthPacket p = (NonSASLAuthPacket) packet;
                String id = "anonymous" + anonymous.incrementAndGet();
                user = new User(id, id, null);
                fullJid = id + "@" + domain + "/ANONYMOUS";
                online.computeIfAbsent(id, k -> new CopyOnWriteArrayList<Session>()).add(this);
                NonSASLAuthPacket reply = new NonSASLAuthPacket();
                reply.setId(p.getId());
                reply.setTo(fullJid);
                send(reply);
                return;
            }
            if (!(packet instanceof BasicJumpPacket)) {
                return;
            }
            BasicJumpPacket p = (BasicJumpPacket) packet;
            if (user == null) {
                error(p, 401, "not authorized");
                return;
            }
            if (packet instanceof MUCMessagePacket) {
                groupMessage((MUCMessagePacket) packet);
            } else if (packet instanceof AbstractMessagePacket) {
                chatMessage((AbstractMessagePacket) packet);
            } else if (packet instanceof MessageReceiptsPacket) {
                MessageReceiptsPacket r = (MessageReceiptsPacket) packet;
                if (MessageReceiptsPacket.STATE_READED.equals(r.getState())) {
                    readVersions.computeIfAbsent(user.id, k -> new ConcurrentHashMap<String, Long>())
                            .merge(bare(r.getTo()), r.getSessionVersion(), Math::max);
                }
                r.setFrom(fullJid);
                deliver(bare(r.getTo()), r);
            } else if (packet instanceof PresencePacket) {
                presence((PresencePacket) packet);
            } else if (packet instanceof RosterItemsRequestPacket) {
                RosterItemsResultPacket res = new RosterItemsResultPacket();
                res.setId(p.getId());
                List<RosterItem> items = new ArrayList<RosterItem>();
                synchronized (user.roster) {
                    for (String c : user.roster) {
                        User cu = users.get(c);
                        RosterItem it = new RosterItem();
                        it.setJid(jid(c));
                        it.setName(cu == null ? c : cu.name);
                        it.setSubscription(String.valueOf(RosterItem.Subscription.both));
                        items.add(it);
                    }
                }
                res.setItems(items);
                send(res);
            } else if (packet instanceof VCardPacket) {
                vcard((VCardPacket) packet);
            } else if (packet instanceof UserSearchRequestPacket) {
                String key = ((UserSearchRequestPacket) packet).getKeyword();
                List<UserItem> found = new ArrayList<UserItem>();
                for (User u : users.values()) {
                    if (key == null || u.id.contains(key.toLowerCase(Locale.ROOT)) || (u.name != null && u.name.contains(key))) {
                        UserItem it = new UserItem();
                        it.setJid(jid(u.id));
                        it.setName(u.name);
                        found.add(it);
                    }
                }
                UserSearchResultPacket res = new UserSearchResultPacket();
                res.setId(p.getId());
                res.setItems(found);
                send(res);
            } else if (packet instanceof MUCItemsRequestPacket) {
                MUCItemsResultPacket res = new MUCItemsResultPacket();
                res.setId(p.getId());
                res.setItems(myGroups());
                send(res);
            } else if (packet instanceof MUCVersionItemsRequestPacket) {
                MUCVersionItemsResultPacket res = new MUCVersionItemsResultPacket();
                res.setId(p.getId());
                Set<String> names = new LinkedHashSet<String>();
                Set<MUCItem> items = new LinkedHashSet<MUCItem>(myGroups());
                for (MUCItem it : items) {
                    names.add(it.getJid());
                }
                res.setRoomNames(names);
                res.setRoomItems(items);
                res.setCollectedRoomNames(new HashSet<String>());
                res.setTs(System.currentTimeMillis());
                send(res);
            } else if (packet instanceof MUCMemberItemsRequestPacket) {
                Group g = groups.get(bare(p.getTo()));
                if (g == null || !g.members.contains(user.id)) {
                    error(p, 404, "chat group not found");
                    return;
                }
                MUCMemberItemsResultPacket res = new MUCMemberItemsResultPacket();
                res.setId(p.getId());
                res.setFrom(groupJid(g.id));
                res.setItems(memberItems(g));
                send(res);
            } else if (packet instanceof MUCCreatePacket) {
                createGroup((MUCCreatePacket) packet);
            } else if (packet instanceof MUCInviterPacket || packet instanceof MUCMemberExitPacket
                    || packet instanceof MUCKickOutMemberPacket || packet instanceof MUCInfoModifyPacket) {
                changeGroup(p);
            } else if (packet instanceof PubaccountItemsRequestPacket) {
                PubaccountItemsResultPacket res = new PubaccountItemsResultPacket();
                res.setId(p.getId());
                res.setItems(new ArrayList<com.galnovex.uap.sns.protocol.packet.IQ.entity.PubaccountItem>());
                send(res);
            } else if (packet instanceof BasicIQPacket) {
                error(p, 501, "feature-not-implemented: " + packet.getClass().getSimpleName());
            }
        }

        private void auth(AuthPacket a) {
            String id = bare(a.getUsername());
            User u = id == null ? null : users.get(id);
            boolean registered = u != null && u.token != null && u.token.equals(a.getToken());
            TokenCheck check = tokenCheck;
            if (!registered && id != null && a.getToken() != null && check != null && check.accepts(id, a.getToken())) {
                if (u == null) {
                    users.putIfAbsent(id, new User(id, id, null));
                    u = users.get(id);
                }
                registered = true;
            }
            if (!registered) {
                error(a, 4010, "authentication error");
                return;
            }
            String name = a.getUsername().toLowerCase(Locale.ROOT);
            int at = name.indexOf('@');
            String local = at >= 0 ? name.substring(0, at) : name;
            suffix = local.length() > id.length() ? local.substring(id.length()) : "";
            user = u;
            fullJid = jid(u.id) + "/" + (a.getResource() == null ? "" : a.getResource());
            online.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<Session>()).add(this);
            AuthPacket reply = new AuthPacket();
            reply.setId(a.getId());
            reply.setTo(fullJid);
            send(reply);
            // messages that came while the user was away
            for (AbstractMessagePacket m : u.pending) {
                send(m);
            }
            u.pending.clear();
        }

        private void chatMessage(AbstractMessagePacket m) {
            m.setFrom(fullJid);
            String to = bare(m.getTo());
            m.setSessionVersion(nextSessionVersion(user.id.compareTo(to) < 0 ? user.id + "|" + to : to + "|" + user.id));
            m.setPacketVersion(packetVersion.incrementAndGet());
            if (m.getDateline() == null) {
                m.setDateline(System.currentTimeMillis());
            }
            messages.add(m);
            if (!users.containsKey(to)) {
                error(m, 404, "recipient not found");
                return;
            }
            deliver(to, m);
            if (m instanceof MessagePacket) toOwnSessions(carbon((MessagePacket) m));
            send(new MessageReceiptsPacket(m.getId(), m.getTo(), fullJid, MessageReceiptsPacket.STATE_NOT_ARRIVAL, m.getSessionVersion()));
        }

        /** Sends to the user's other sessions (his other phones), as a copy of what this one sent. */
        private void toOwnSessions(JumpPacket packet) {
            for (Session s : online.get(user.id)) {
                if (s != this) s.send(packet);
            }
        }

        private void groupMessage(MUCMessagePacket m) {
            Group g = groups.get(bare(m.getTo()));
            if (g == null || !g.members.contains(user.id)) {
                error(m, 404, "chat group not found");
                return;
            }
            m.setFrom(groupJid(g.id) + "/" + user.id + suffix);
            m.setSessionVersion(nextSessionVersion(g.id));
            m.setPacketVersion(packetVersion.incrementAndGet());
            if (m.getDateline() == null) {
                m.setDateline(System.currentTimeMillis());
            }
            messages.add(m);
            synchronized (g.members) {
                for (String member : g.members) {
                    if (!member.equals(user.id)) {
                        deliver(member, m);
                    }
                }
            }
            toOwnSessions(m);
            send(new MessageReceiptsPacket(m.getId(), m.getTo(), fullJid, MessageReceiptsPacket.STATE_NOT_ARRIVAL, m.getSessionVersion()));
        }

        private void presence(PresencePacket p) {
            if (p.getTo() == null) {
                // own status: tell the online contacts
                synchronized (user.roster) {
                    for (String c : user.roster) {
                        PresencePacket out = new PresencePacket(null, p.getType());
                        out.setFrom(fullJid);
                        out.setShow(p.getShow());
                        out.setStatus(p.getStatus());
                        out.setTs(System.currentTimeMillis());
                        List<Session> ss = online.get(c);
                        if (ss != null) {
                            for (Session s : ss) {
                                out.setTo(s.fullJid);
                                s.send(out);
                            }
                        }
                    }
                }
                return;
            }
            if (host(p.getTo()).startsWith("pubaccount.")) {
                PubAccountPresencePacket reply = new PubAccountPresencePacket();
                reply.setId(p.getId());
                reply.setFrom(p.getTo());
                reply.setType(p.getType() == PresencePacket.Type.subscribe ? PresencePacket.Type.subscribed : PresencePacket.Type.unsubscribed);
                send(reply);
                return;
            }
            String to = bare(p.getTo());
            User target = users.get(to);
            if (target == null) {
                error(p, 404, "user not found");
                return;
            }
            if (p.getType() == PresencePacket.Type.subscribed) {
                user.roster.add(to);
                target.roster.add(user.id);
            } else if (p.getType() == PresencePacket.Type.unsubscribed || p.getType() == PresencePacket.Type.unsubscribe) {
                user.roster.remove(to);
                target.roster.remove(user.id);
            }
            p.setFrom(fullJid);
            p.setTs(System.currentTimeMillis());
            deliver(to, p);
        }

        private void vcard(VCardPacket v) {
            if (v.getType() == VCardPacket.Type.roster) {
                RosterVCardsPacket res = new RosterVCardsPacket();
                res.setId(v.getId());
                List<VCardEntity> cards = new ArrayList<VCardEntity>();
                synchronized (user.roster) {
                    for (String c : user.roster) {
                        User cu = users.get(c);
                        if (cu != null) {
                            cards.add(card(cu));
                        }
                    }
                }
                res.setVcards(cards);
                send(res);
            } else if (v.getType() == VCardPacket.Type.set) {
                if (v.getVcard() != null && v.getVcard().getNickname() != null) {
                    user.name = v.getVcard().getNickname();
                }
                VCardPacket res = new VCardPacket(card(user));
                res.setId(v.getId());
                res.setFrom(jid(user.id));
                res.setCode(200);
                send(res);
            } else {
                String who = v.getTo() == null ? user.id : bare(v.getTo());
                User u = users.get(who);
                if (u == null) {
                    error(v, 404, "user not found");
                    return;
                }
                VCardPacket res = new VCardPacket(card(u));
                res.setId(v.getId());
                res.setFrom(jid(u.id));
                res.setCode(200);
                send(res);
            }
        }

        private VCardEntity card(User u) {
            VCardEntity e = new VCardEntity();
            e.setUsername(jid(u.id));
            e.setNickname(u.name);
            return e;
        }

        private List<MUCItem> myGroups() {
            List<MUCItem> items = new ArrayList<MUCItem>();
            for (Group g : groups.values()) {
                if (g.members.contains(user.id)) {
                    MUCItem it = new MUCItem();
                    it.setJid(groupJid(g.id));
                    it.setName(g.name);
                    it.setNumberOfMembers(g.members.size());
                    items.add(it);
                }
            }
            return items;
        }

        private List<MucMemberItem> memberItems(Group g) {
            List<MucMemberItem> items = new ArrayList<MucMemberItem>();
            synchronized (g.members) {
                for (String m : g.members) {
                    User mu = users.get(m);
                    MucMemberItem it = new MucMemberItem();
                    it.setJid(jid(m));
                    it.setName(mu == null ? m : mu.name);
                    it.setAffiliation(m.equals(g.owner) ? MucMemberItem.Affiliation.owner : MucMemberItem.Affiliation.member);
                    it.setJoinDate(g.created);
                    items.add(it);
                }
            }
            return items;
        }

        private void createGroup(MUCCreatePacket c) {
            // ids beginning "group" are the enterprise's team groups in the client; a created one is a discussion group
            String id = "room" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            Group g = new Group(id, c.getNaturalLanguageName(), user.id);
            g.members.add(user.id);
            if (c.getInvitees() != null) {
                for (String inv : c.getInvitees()) {
                    if (users.containsKey(bare(inv))) {
                        g.members.add(bare(inv));
                    }
                }
            }
            groups.put(id, g);
            MUCDetailInfoResultPacket res = new MUCDetailInfoResultPacket();
            res.setId(c.getId());
            res.setFrom(groupJid(id));
            res.setType(MUCDetailInfoResultPacket.Type.create);
            res.setNaturalLanguageName(g.name);
            res.setOperator(fullJid);
            res.setCreationdate(g.created);
            res.setMembers(memberItems(g));
            res.setNumberOfMembers(g.members.size());
            send(res);
            synchronized (g.members) {
                for (String m : g.members) {
                    if (!m.equals(user.id)) {
                        deliver(m, res);
                    }
                }
            }
        }

        /**
         * Invite, exit, kick-out and rename of a group chat: only a member may change it, only the owner may put
         * someone out. The asker gets the group's new state (of the request's id), the members the same notice;
         * one who left or was put out gets the operation's result instead (the group is gone for them).
         */
        private void changeGroup(BasicJumpPacket request) {
            Group g = groups.get(bare(request.getTo()));
            if (g == null || !g.members.contains(user.id)) {
                error(request, 404, "chat group not found");
                return;
            }
            MUCDetailInfoResultPacket res = new MUCDetailInfoResultPacket();
            List<String> operhand = new ArrayList<String>();
            String gone = null;
            if (request instanceof MUCInviterPacket) {
                List<String> invitees = ((MUCInviterPacket) request).getInvitees();
                for (String inv : invitees == null ? new ArrayList<String>() : invitees) {
                    String id = bare(inv);
                    if (g.members.contains(id)) {
                        error(request, 40009, "member exists: " + id);
                        return;
                    }
                    if (users.containsKey(id)) {
                        operhand.add(jid(id));
                    }
                }
                for (String o : operhand) {
                    g.members.add(bare(o));
                    // a new member has read what was said before she came
                    readVersions.computeIfAbsent(bare(o), k -> new ConcurrentHashMap<String, Long>())
                            .put(g.id, sessionVersions.getOrDefault(g.id, new AtomicLong()).get());
                }
                res.setType(MUCDetailInfoResultPacket.Type.invite);
            } else if (request instanceof MUCMemberExitPacket) {
                g.members.remove(user.id);
                gone = user.id;
                res.setType(MUCDetailInfoResultPacket.Type.exit);
            } else if (request instanceof MUCKickOutMemberPacket) {
                String member = bare(((MUCKickOutMemberPacket) request).getMember());
                if (!user.id.equals(g.owner)) {
                    error(request, 403, "only the owner may remove members");
                    return;
                }
                if (member == null || member.equals(g.owner) || !g.members.remove(member)) {
                    error(request, 404, "member not found");
                    return;
                }
                operhand.add(jid(member));
                gone = member;
                res.setType(MUCDetailInfoResultPacket.Type.kickmember);
            } else {
                String name = ((MUCInfoModifyPacket) request).getNaturalLanguageName();
                if (name == null || name.trim().isEmpty()) {
                    error(request, 400, "empty name");
                    return;
                }
                g.name = name.trim();
                res.setType(MUCDetailInfoResultPacket.Type.modify);
            }
            boolean left = user.id.equals(gone);
            res.setId(left ? null : request.getId());
            res.setFrom(groupJid(g.id));
            res.setNaturalLanguageName(g.name);
            res.setOperator(fullJid);
            res.setOperhand(operhand);
            res.setCreationdate(new Date());
            res.setMembers(memberItems(g));
            res.setNumberOfMembers(g.members.size());
            if (gone != null) {
                MUCOperateResultPacket removed = new MUCOperateResultPacket();
                removed.setId(left ? request.getId() : null);
                removed.setFrom(groupJid(g.id));
                deliver(gone, removed);
            }
            if (!left) {
                send(res);
            }
            synchronized (g.members) {
                for (String m : g.members) {
                    if (!m.equals(user.id)) {
                        deliver(m, res);
                    }
                }
            }
        }
    }

    /** Sends to every session of the user; a message for a user with none is kept for the next login. */
    private void deliver(String userId, JumpPacket packet) {
        List<Session> ss = online.get(userId);
        if (ss != null && !ss.isEmpty()) {
            for (Session s : ss) {
                s.send(packet);
            }
        } else if (packet instanceof AbstractMessagePacket) {
            User u = users.get(userId);
            if (u != null) {
                u.pending.add((AbstractMessagePacket) packet);
            }
        }
    }

    /** Runs the server alone: {@code java stubs.server.im.ImServer <port> <domain> [user:name:token ...]}. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String domain = args.length > 1 ? args[1] : "im.localhost";
        ImServer server = new ImServer(port, domain);
        for (int i = 2; i < args.length; i++) {
            String[] p = args[i].split(":", 3);
            if (p.length == 3) {
                server.addUser(p[0], p[1], p[2]);
            }
        }
        server.start();
        System.out.println("IM server on 127.0.0.1:" + server.getPort() + " domain " + domain);
        Thread.currentThread().join();
    }
}
