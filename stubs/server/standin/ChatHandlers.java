/*
 * Part of the stand-in HTTP server (see HttpStandIn): the IM REST calls of YYIMSettings
 * (/sysadmin/rest/..., the IM token in the Authorization header or field "token"), answered from what the IM
 * stand-in (stubs.server.im.ImServer) holds: the server time, a user's conversation digests and message
 * history, the messages for a user after a version (the SDK's offline pull, with its acknowledgement kept
 * here), the group chats with their members, and the user's profile of muted and pinned chats (kept here, a change
 * pushed to the user's online IM sessions).
 * Their replies are the SDK's beans without the envelope (YYMessageDigest, YYMessageHistroy, YYChatGroupList,
 * YYUserProfile), and the time a plain number.
 */
package standin;

import com.galnovex.uap.sns.protocol.OpcodeMapper;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.PubAccountMessagePacket;
import com.galnovex.uap.sns.protocol.parser.CompressStrategy;
import com.galnovex.uap.sns.protocol.parser.serialize.SerializerManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;
import stubs.server.im.ImServer;

class ChatHandlers {

    private final Store store;

    ChatHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("sysadmin", this::route);
    }

    /** By the path: /sysadmin/rest/system/time, /sysadmin/rest/user/{etp}/{app}/{user}/... */
    private JsonElement route(Request request) throws Failure {
        String path = request.path;
        if (path.equals("/sysadmin/rest/system/time")) return new JsonPrimitive(System.currentTimeMillis());
        if (path.matches("/sysadmin/rest/user/[^/]*/[^/]*/[^/]+/profile")) return profile(imUser(request));
        if (path.endsWith("/profile/mute")) return setting(request, "muteItems");
        if (path.endsWith("/profile/stick")) return setting(request, "stickItems");
        if (path.endsWith("/contactsmessage/digests")) return digests(request);
        if (path.contains("/msghistory/")) return history(request);
        if (path.endsWith("/room/increment")) return groupList(request);
        if (path.matches("/sysadmin/rest/version/[^/]*/[^/]*/[^/]+")) return offline(request);
        if (path.matches("/sysadmin/rest/version/[^/]*/[^/]*/[^/]+/ack")) return ack(request);
        throw new Failure(404, "接口不存在: " + path);
    }

    /** The IM user (muid) of the token. */
    private String imUser(Request request) throws Failure {
        return store.user(request).get("muid").getAsString();
    }

    private static ImServer im() {
        return StandIns.im();
    }

    /**
     * The app's keys of an id, ".appKey.etpKey", from the path /sysadmin/rest/user/{etp}/{app}/{user}/...: the app
     * forms ids as "id.appKey.etpKey@server" (JUMPHelper.produceJidFromCustomer) and reads them back up to the first '.'.
     */
    private static String keys(Request request) {
        String[] path = request.path.split("/", -1);
        return path.length > 5 ? "." + path[5] + "." + path[4] : "";
    }

    private static String userJid(String id, String keys) {
        return id + keys + "@" + im().getDomain();
    }

    private static String groupJid(String id, String keys) {
        return id + keys + "@conference." + im().getDomain();
    }

    /** The member who wrote a group message ("room..@conference.im.localhost/501.." is 501's). */
    private static String sender(AbstractMessagePacket m) {
        return bare(m.getFrom().substring(m.getFrom().indexOf('/') + 1));
    }

    /** The service part of a JID ("pubaccount.im.localhost" of "x@pubaccount.im.localhost/res"). */
    private static String host(String jid) {
        String s = jid.substring(jid.indexOf('@') + 1);
        return s.contains("/") ? s.substring(0, s.indexOf('/')) : s;
    }

    private static String bare(String jid) {
        if (jid == null) return "";
        String s = jid.contains("/") ? jid.substring(0, jid.indexOf('/')) : jid;
        s = s.contains("@") ? s.substring(0, s.indexOf('@')) : s;
        return s.contains(".") ? s.substring(0, s.indexOf('.')) : s;
    }

    private JsonObject profile(String user) {
        JsonObject p = new JsonObject();
        JsonObject kept = kept(user);
        p.add("muteItems", kept.get("muteItems"));
        p.add("stickItems", kept.get("stickItems"));
        p.addProperty("noPushStatus", 0);
        return p;
    }

    /** The user's muted and pinned chats (bare JIDs), kept as a record of kind "im_profile". */
    private JsonObject kept(String user) {
        JsonArray all = store.list("im_profile");
        synchronized (all) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("user").getAsString().equals(user)) return e.getAsJsonObject();
            }
            JsonObject p = new JsonObject();
            p.addProperty("user", user);
            p.add("muteItems", new JsonArray());
            p.add("stickItems", new JsonArray());
            all.add(p);
            return p;
        }
    }

    /** POST {"bareJID":..} puts a chat on the list, DELETE ?bareJID=.. takes it off; answers the profile. */
    private JsonElement setting(Request request, String list) throws Failure {
        String user = imUser(request);
        String jid = request.get("bareJID", "");
        if (jid.isEmpty()) throw new Failure(400, "bareJID 不能为空");
        JsonArray items = kept(user).getAsJsonArray(list);
        synchronized (items) {
            items.remove(new JsonPrimitive(jid));
            if (!"DELETE".equals(request.method)) items.add(jid);
        }
        // the user's phones online update their copy (setStick, cancelMute, ...)
        im().profileChanged(user, ("DELETE".equals(request.method) ? "cancel" : "set") + ("muteItems".equals(list) ? "Mute" : "Stick"), jid);
        return profile(user);
    }

    /**
     * What the user has not read of a public account "pubaccount_<qz>_<box>" (one message per notice): the unread
     * notices of that box, so that the app's count (sessionVersion less readedVersion) is theirs.
     */
    private long unreadNotices(Request request, String account) throws Failure {
        String[] parts = account.split("_");
        return HomeHandlers.unreadNotices(store, store.user(request).get("user_id").getAsInt(), Integer.parseInt(parts[1]),
                Integer.parseInt(parts[2]));
    }

    /** The conversation a stored message belongs to for the user (peer user or group id), or null. */
    private String conversation(AbstractMessagePacket m, String user) {
        if (m instanceof MUCMessagePacket) {
            String group = bare(m.getTo());
            Set<String> members = im().getGroupMembers(group);
            return members != null && members.contains(user) ? group : null;
        }
        if (bare(m.getFrom()).equals(user)) return bare(m.getTo());
        if (bare(m.getTo()).equals(user)) return bare(m.getFrom());
        return null;
    }

    private JsonObject historyItem(AbstractMessagePacket m, String keys) {
        JsonObject item = new JsonObject();
        item.addProperty("packetId", m.getId());
        if (m instanceof MUCMessagePacket) {
            // the app makes "mucid/sender" of them, the member as the group message's resource
            item.addProperty("mucid", groupJid(bare(m.getTo()), keys));
            item.addProperty("sender", sender(m) + keys);
            item.addProperty("receiver", groupJid(bare(m.getTo()), keys));
        } else if (m instanceof PubAccountMessagePacket) {
            // a public account's notice (HomeHandlers.addNotice): its sender is on the pubaccount service
            item.addProperty("sender", bare(m.getFrom()) + keys + "@" + host(m.getFrom()));
            item.addProperty("receiver", userJid(bare(m.getTo()), keys));
        } else {
            item.addProperty("sender", userJid(bare(m.getFrom()), keys));
            item.addProperty("receiver", userJid(bare(m.getTo()), keys));
        }
        item.addProperty("content", m.getContent());
        item.addProperty("contentType", m.getContentType());
        item.addProperty("sessionVersion", m.getSessionVersion());
        item.addProperty("ts", m.getDateline() == null ? 0 : m.getDateline());
        return item;
    }

    /**
     * The user's conversations, each with its last message and its session version; read (readedVersion) up to
     * the user's "readed" receipt or own last message in it, and by the contact (contactReadedVersion) up to the
     * contact's receipt or last message.
     */
    private JsonObject digests(Request request) throws Failure {
        String user = imUser(request);
        String keys = keys(request);
        long since = Long.parseLong(request.get("startDate", "0"));
        Map<String, AbstractMessagePacket> last = new LinkedHashMap<>();
        Map<String, Long> readed = new LinkedHashMap<>(), contactReaded = new LinkedHashMap<>();
        long personal = 0;
        for (AbstractMessagePacket m : im().getMessages()) {
            String c = conversation(m, user);
            if (c == null) continue;
            personal = Math.max(personal, m.getPacketVersion());
            last.put(c, m);
            if (m instanceof MUCMessagePacket ? sender(m).equals(user) : bare(m.getFrom()).equals(user)) {
                readed.put(c, m.getSessionVersion());
            } else {
                contactReaded.put(c, m.getSessionVersion());
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, AbstractMessagePacket> e : last.entrySet()) {
            AbstractMessagePacket m = e.getValue();
            if (m.getDateline() != null && m.getDateline() <= since) continue;
            JsonObject item = new JsonObject();
            item.addProperty("jid", m instanceof MUCMessagePacket ? groupJid(e.getKey(), keys)
                    : m instanceof PubAccountMessagePacket ? bare(m.getFrom()) + keys + "@" + host(m.getFrom()) : userJid(e.getKey(), keys));
            item.addProperty("lastMessage", historyItem(m, keys).toString());
            item.addProperty("sessionVersion", m.getSessionVersion());
            item.addProperty("readedVersion", m instanceof PubAccountMessagePacket ? m.getSessionVersion() - unreadNotices(request, e.getKey())
                    : Math.max(readed.getOrDefault(e.getKey(), 0L), im().getReadVersion(user, e.getKey())));
            item.addProperty("contactReadedVersion", Math.max(contactReaded.getOrDefault(e.getKey(), 0L),
                    m instanceof MUCMessagePacket ? 0 : im().getReadVersion(e.getKey(), user)));
            list.add(item);
        }
        JsonObject digest = new JsonObject();
        digest.addProperty("personalVersion", personal);
        digest.addProperty("ts", System.currentTimeMillis());
        digest.add("list", list);
        return digest;
    }

    /**
     * .../msghistory/{user|groupchat}/{id}/version/{from}/{to}?start=&size=: the messages of the user's
     * conversation with versions after from and up to to (-1: the newest), newest first, a page of them.
     */
    private JsonObject history(Request request) throws Failure {
        String user = imUser(request);
        List<String> path = Arrays.asList(request.path.split("/"));
        int at = path.indexOf("msghistory");
        if (at < 0 || path.size() < at + 6) throw new Failure(400, "历史消息路径不完整");
        String type = path.get(at + 1);
        String id = bare(path.get(at + 2));
        long from = Long.parseLong(path.get(at + 4));
        long to = Long.parseLong(path.get(at + 5));
        if ("groupchat".equals(type)) {
            Set<String> members = im().getGroupMembers(id);
            if (members == null || !members.contains(user)) throw new Failure(404, "群组不存在");
        }
        List<AbstractMessagePacket> found = new ArrayList<>();
        for (AbstractMessagePacket m : im().getMessages()) {
            if (!id.equals(conversation(m, user)) || ("groupchat".equals(type) != m instanceof MUCMessagePacket)) continue;
            if (m.getSessionVersion() > from && (to < 0 || m.getSessionVersion() <= to)) found.add(0, m);
        }
        int start = Integer.parseInt(request.get("start", "0"));
        int size = Integer.parseInt(request.get("size", "15"));
        JsonArray list = new JsonArray();
        for (int i = start; i < found.size() && i < start + size; i++) list.add(historyItem(found.get(i), keys(request)));
        JsonObject history = new JsonObject();
        history.add("list", list);
        history.addProperty("start", start);
        history.addProperty("size", list.size());
        history.addProperty("total", found.size());
        return history;
    }

    /** The version of the messages the user acknowledged having fetched (records "im_ack"), 0 for none. */
    private long acked(String user) {
        for (JsonElement e : store.list("im_ack")) {
            if (e.getAsJsonObject().get("user").getAsString().equals(user)) return e.getAsJsonObject().get("version").getAsLong();
        }
        return 0;
    }

    /**
     * The messages for the user after version (and, with ignoreConsumed, after what the user acknowledged),
     * oldest first, a page of start/size, each as its opcode (Base64) and body, as the SDK decodes a list.
     */
    private JsonObject offline(Request request) throws Failure {
        String user = imUser(request);
        long after = Long.parseLong(request.get("version", "0"));
        if ("true".equals(request.get("ignoreConsumed"))) after = Math.max(after, acked(user));
        List<AbstractMessagePacket> found = new ArrayList<>();
        for (AbstractMessagePacket m : im().getMessages()) {
            if (conversation(m, user) == null || m.getPacketVersion() <= after) continue;
            // the user's own messages (from another phone) too, one to a user as its copy for his phones
            found.add(m instanceof MessagePacket && bare(m.getFrom()).equals(user) ? ImServer.carbon((MessagePacket) m) : m);
        }
        int start = Integer.parseInt(request.get("start", "0"));
        int size = Integer.parseInt(request.get("size", "100"));
        JsonArray packets = new JsonArray();
        long version = after;
        for (int i = start; i < found.size() && i < start + size; i++) {
            AbstractMessagePacket m = found.get(i);
            JsonObject entity = new JsonObject();
            entity.addProperty("opcode", Base64.getEncoder().encodeToString(OpcodeMapper.getOpCodeBytesByPacket(m)));
            entity.addProperty("body", new String(SerializerManager.getSerializer(m).serialize(m, CompressStrategy.none),
                    StandardCharsets.UTF_8));
            packets.add(entity);
            version = Math.max(version, m.getPacketVersion());
        }
        JsonObject list = new JsonObject();
        list.addProperty("version", version);
        list.addProperty("count", found.size());
        list.addProperty("start", start);
        list.addProperty("size", packets.size());
        list.add("packets", packets);
        return list;
    }

    /** PUT .../ack?oldversion=&version=: the user has the messages up to version. */
    private JsonObject ack(Request request) throws Failure {
        String user = imUser(request);
        long version = Long.parseLong(request.get("version", "0"));
        JsonArray all = store.list("im_ack");
        synchronized (all) {
            JsonObject kept = null;
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("user").getAsString().equals(user)) kept = e.getAsJsonObject();
            }
            if (kept == null) {
                kept = new JsonObject();
                kept.addProperty("user", user);
                all.add(kept);
            }
            kept.addProperty("version", Math.max(version, kept.has("version") ? kept.get("version").getAsLong() : 0));
            JsonObject reply = new JsonObject();
            reply.add("version", kept.get("version"));
            return reply;
        }
    }

    /** The user's group chats with their members (affiliation 2 = owner, 0 = member). */
    private JsonObject groupList(Request request) throws Failure {
        String user = imUser(request);
        String keys = keys(request);
        JsonArray rooms = new JsonArray();
        JsonArray names = new JsonArray();
        for (String id : im().getGroupIds(user)) {
            Set<String> members = im().getGroupMembers(id);
            JsonArray memberList = new JsonArray();
            for (String m : members) {
                JsonObject member = new JsonObject();
                member.addProperty("jid", userJid(m, keys));
                member.addProperty("name", im().getUserName(m));
                member.addProperty("affiliation", m.equals(im().getGroupOwner(id)) ? 2 : 0);
                member.addProperty("messageVersionWhenJoin", 0);
                memberList.add(member);
            }
            JsonObject room = new JsonObject();
            room.addProperty("jid", groupJid(id, keys));
            room.addProperty("name", im().getGroupName(id));
            room.addProperty("collected", 0);
            room.addProperty("superLarge", false);
            room.addProperty("numberOfMembers", members.size());
            room.add("members", memberList);
            rooms.add(room);
            names.add(groupJid(id, keys));
        }
        JsonObject list = new JsonObject();
        list.addProperty("ts", System.currentTimeMillis());
        list.add("roomItems", rooms);
        list.add("roomNames", names);
        return list;
    }
}
