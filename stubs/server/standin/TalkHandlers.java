/*
 * Part of the stand-in HTTP server (see HttpStandIn): the "嘟嘟" phone conference calls of the old ESN stack
 * (/esn/Talk/<action>). Call credit is a paid service: a user's credit is the prepaid cards ("talk_card"
 * records {card_pwd, type, minutes, days}) that the user activated with the card's password and the picture
 * code of getVerifyCode; no card is made here (the card issuer puts them in the store), and a card the store
 * does not hold, or one already used, is refused. A call needs credit left; closing it charges the minutes
 * it lasted, per member, from the cards that run out first. The credit the enterprise's administrator gives a user
 * on the web console (seed.json "talk_credit": {user_id, minutes, days}) is such a card, activated at the start. Members may be added to a running call
 * (addTalkUsers, up to nine people with the caller, credit left) and removed (deleteTalkUsers: the member is
 * hung up); each member's leg ("legs" of the record: {tel, joined, left}) is charged for the minutes it
 * was in the call, and a removal shows in the call's log ("log" of the record, TalkLog rows). Records:
 * "talk_captcha", "talk_usage" and "talk_record". A record's log is the user's calls with the same people (the same phones); clearing it deletes
 * those calls. The discussion group bound to a record (Im/getBindDgroup, from_type 186) is a "discussion" record
 * (as LibraryHandlers keeps them) of the record's colleagues, made on first use.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class TalkHandlers {

    /** Error codes that the recharge screen shows under the card field. */
    static final int WRONG_CARD = 400000, WRONG_CODE = 400001;
    /** No credit left for a call. */
    static final int NO_CREDIT = 27003;
    /** Adding members past the nine people a call holds (the app takes back the members it showed). */
    static final int TALK_FULL = 27012;
    private static final int MAX_PEOPLE = 9;
    private static final long DAY = 24 * 3600;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    TalkHandlers(Store store) {
        this.store = store;
        if (!store.seed.has("talk_credit")) return;
        for (JsonElement e : store.seed.getAsJsonArray("talk_credit")) {
            JsonObject credit = e.getAsJsonObject();
            JsonObject card = new JsonObject();
            card.addProperty("card_pwd", "console-" + credit.get("user_id").getAsString());
            card.addProperty("type", "企业赠送时长");
            card.add("minutes", credit.get("minutes"));
            card.add("days", credit.get("days"));
            card.add("used_by", credit.get("user_id"));
            card.addProperty("activated", HomeHandlers.now());
            store.list("talk_card").add(card);
        }
    }

    void register(HttpStandIn server) {
        server.on("getAccountInfo", request -> HttpStandIn.ok(account(store.user(request))));
        server.on("getQuanByMid", this::coupons);
        server.onRaw("getVerifyCode", this::captcha);
        server.on("checkCardNum", this::activate);
        server.on("getTalkDetailByMid", this::usage);
        server.on("call", this::call);
        server.on("closeTalk", this::close);
        server.on("addTalkUsers", this::addMembers);
        server.on("deleteTalkUsers", this::deleteMembers);
        server.on("getTalkLog", this::log);
        server.on("getTalkRecord", this::records);
        server.on("getTalkRecordInfo", this::recordInfo);
        server.on("deleteTalkRecord", this::deleteRecord);
        server.on("getBindDgroup", this::boundGroup);
    }

    /** The user's activated cards, the ones still good first. */
    private List<JsonObject> cards(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("talk_card")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("used_by") && c.get("used_by").getAsInt() == user.get("user_id").getAsInt()) out.add(c);
        }
        out.sort((a, b) -> Long.compare(end(a), end(b)));
        return out;
    }

    private static long end(JsonObject card) {
        return card.get("activated").getAsLong() + card.get("days").getAsLong() * DAY;
    }

    private static int left(JsonObject card) {
        return HomeHandlers.now() > end(card) ? 0 : card.get("minutes").getAsInt() - used(card);
    }

    private static int used(JsonObject card) {
        return card.has("used") ? card.get("used").getAsInt() : 0;
    }

    private JsonObject account(JsonObject user) {
        int total = 0, used = 0, cards = 0;
        for (JsonObject c : cards(user)) {
            if (HomeHandlers.now() > end(c)) continue;
            total += c.get("minutes").getAsInt();
            used += used(c);
            if (left(c) > 0) cards++;
        }
        JsonObject info = new JsonObject();
        info.addProperty("total_time", total);
        info.addProperty("used_time", used);
        info.addProperty("rest_time", total - used);
        info.addProperty("unit", "分钟");
        info.addProperty("cards", cards);
        info.addProperty("card_unit", "张");
        return info;
    }

    /** The activated cards as coupons, a page of "count" (page may come as "1.0"). */
    private JsonObject coupons(Request request) throws Failure {
        JsonObject user = store.user(request);
        int page = Math.max(1, (int) Double.parseDouble(request.get("page", "1")));
        int count = Integer.parseInt(request.get("count", "10"));
        List<JsonObject> cards = cards(user);
        JsonArray list = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int i = (page - 1) * count; i < cards.size() && i < page * count; i++) {
            JsonObject c = cards.get(i);
            JsonObject coupon = new JsonObject();
            coupon.add("type", c.get("type"));
            coupon.addProperty("end_time", day.format(new Date(end(c) * 1000L)));
            coupon.addProperty("unit", "分钟");
            coupon.addProperty("total_time", c.get("minutes").getAsString());
            coupon.addProperty("used_time", String.valueOf(used(c)));
            // 1 expired, 2 used up, 0 good.
            coupon.addProperty("status", HomeHandlers.now() > end(c) ? 1 : left(c) <= 0 ? 2 : 0);
            list.add(coupon);
        }
        return HttpStandIn.ok(list);
    }

    /** A fresh picture code for the uuid the screen made, as a PNG. */
    private HttpStandIn.Raw captcha(Request request) throws Failure {
        store.user(request);
        String uuid = request.get("uuid", "");
        if (uuid.isEmpty()) throw new Failure(40013, "参数错误");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(random.nextInt(10));
        JsonArray codes = store.list("talk_captcha");
        synchronized (codes) {
            for (Iterator<JsonElement> it = codes.iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("uuid").getAsString().equals(uuid)) it.remove();
            }
            JsonObject record = new JsonObject();
            record.addProperty("uuid", uuid);
            record.addProperty("code", code.toString());
            record.addProperty("created", HomeHandlers.now());
            codes.add(record);
        }
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code.toString(), 16, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new Failure(500, "验证码生成失败");
        }
        return new HttpStandIn.Raw("image/png", png.toByteArray());
    }

    /** Activates a card the store holds by its password, after the picture code of the uuid is checked. */
    private JsonObject activate(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray codes = store.list("talk_captcha");
        JsonObject captcha = null;
        synchronized (codes) {
            for (Iterator<JsonElement> it = codes.iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (c.get("uuid").getAsString().equals(request.get("uuid", ""))) {
                    captcha = c;
                    // A picture code is good for one try.
                    it.remove();
                }
            }
        }
        if (captcha == null || !captcha.get("code").getAsString().equals(request.get("verifyCode", "").trim())
                || HomeHandlers.now() - captcha.get("created").getAsLong() > 600) {
            throw new Failure(WRONG_CODE, "图形验证码错误");
        }
        JsonArray cards = store.list("talk_card");
        synchronized (cards) {
            for (JsonElement e : cards) {
                JsonObject card = e.getAsJsonObject();
                if (!card.get("card_pwd").getAsString().equals(request.get("cardPwd", "").trim())) continue;
                if (card.has("used_by")) throw new Failure(WRONG_CARD, "该嘟嘟卡已被使用");
                card.add("used_by", user.get("user_id"));
                card.addProperty("activated", HomeHandlers.now());
                usage(user, 1, "嘟嘟卡充值", card.get("minutes").getAsInt());
                return HttpStandIn.ok(new JsonObject());
            }
        }
        throw new Failure(WRONG_CARD, "嘟嘟卡密码错误");
    }

    private void usage(JsonObject user, int type, String name, int minutes) {
        JsonObject u = new JsonObject();
        u.add("user_id", user.get("user_id"));
        u.addProperty("type", type);
        u.addProperty("type_name", name);
        u.addProperty("minute", minutes);
        u.addProperty("time", HomeHandlers.now());
        store.list("talk_usage").add(u);
    }

    /** Recharges (type 1) and calls (type 2) of the user, newest first, a page of "count". */
    private JsonObject usage(Request request) throws Failure {
        JsonObject user = store.user(request);
        int page = Math.max(1, (int) Double.parseDouble(request.get("page", "1")));
        int count = Integer.parseInt(request.get("count", "10"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.list("talk_usage")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == user.get("user_id").getAsInt()) mine.add(0, e.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i < mine.size() && i < page * count; i++) {
            JsonObject u = mine.get(i);
            JsonObject b = new JsonObject();
            for (String k : new String[]{"type_name", "time", "type", "minute"}) b.add(k, u.get(k));
            list.add(b);
        }
        return HttpStandIn.ok(list);
    }

    /**
     * Starts a conference: the caller's phone and the members (members[userId]=phone, phones[name]=phone);
     * only with credit left.
     */
    private JsonObject call(Request request) throws Failure {
        JsonObject user = store.user(request);
        if (account(user).get("rest_time").getAsInt() <= 0) throw new Failure(NO_CREDIT, "嘟嘟通话余额不足，请先充值");
        String callerPhone = user.get("mobile").getAsString();
        JsonArray members = new JsonArray();
        members.add(member(user.get("user_id").getAsInt(), user.get("uname").getAsString(), callerPhone, true));
        for (JsonObject m : asked(request)) members.add(m);
        if (members.size() < 2) throw new Failure(40013, "请选择通话成员");
        JsonArray records = store.list("talk_record");
        JsonObject record = new JsonObject();
        synchronized (records) {
            int id = HomeHandlers.nextId(records, "id");
            record.addProperty("id", id);
            record.addProperty("talk_id", id);
            record.addProperty("session_id", UUID.randomUUID().toString().replace("-", ""));
            record.add("user_id", user.get("user_id"));
            record.addProperty("tel", callerPhone);
            record.addProperty("tel_value", callerPhone);
            record.addProperty("created", HomeHandlers.now());
            record.addProperty("total_time", 0);
            record.addProperty("member_count", members.size() - 1);
            record.addProperty("is_caller", 1);
            record.addProperty("closed", false);
            record.add("members", members);
            JsonArray legs = new JsonArray();
            for (int i = 1; i < members.size(); i++) legs.add(leg(members.get(i).getAsJsonObject()));
            record.add("legs", legs);
            record.add("log", new JsonArray());
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("session_id", record.get("session_id"));
        data.addProperty("callerphone", callerPhone);
        return HttpStandIn.ok(data);
    }

    /** The members a request names: members[userId]=phone (colleagues), phones[name]=phone (others). */
    private List<JsonObject> asked(Request request) {
        List<JsonObject> members = new ArrayList<>();
        for (Map.Entry<String, String> f : request.fields.entrySet()) {
            String k = f.getKey();
            if (!k.endsWith("]") || f.getValue().isEmpty()) continue;
            String inside = k.substring(k.indexOf('[') + 1, k.length() - 1);
            if (k.startsWith("members[")) {
                int id = Integer.parseInt(inside);
                JsonObject u = null;
                for (JsonElement e : store.seed.getAsJsonArray("users")) {
                    if (e.getAsJsonObject().get("user_id").getAsInt() == id) u = e.getAsJsonObject();
                }
                members.add(member(id, u == null ? f.getValue() : u.get("uname").getAsString(), f.getValue(), false));
            } else if (k.startsWith("phones[")) {
                members.add(member(0, inside, f.getValue(), false));
            }
        }
        return members;
    }

    /** A member's leg of the call, from now. */
    private static JsonObject leg(JsonObject member) {
        JsonObject leg = new JsonObject();
        leg.add("tel", member.get("tel"));
        leg.addProperty("joined", HomeHandlers.now());
        return leg;
    }

    /** The leg of the phone still in the call, or null. */
    private static JsonObject openLeg(JsonObject record, String phone) {
        for (JsonElement e : record.getAsJsonArray("legs")) {
            JsonObject leg = e.getAsJsonObject();
            if (!leg.has("left") && leg.get("tel").getAsString().equals(phone)) return leg;
        }
        return null;
    }

    private static JsonObject member(int id, String name, String phone, boolean caller) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("member_id", id);
        m.addProperty("name", name);
        m.addProperty("avatar", "");
        m.addProperty("tel", phone);
        m.addProperty("is_caller", caller ? 1 : 0);
        m.addProperty("linker_type", id == 0 ? "phone" : "member");
        m.addProperty("type", 0);
        m.addProperty("member_type", id == 0 ? 1 : 0);
        m.addProperty("in_qz", id == 0 ? 0 : 1);
        return m;
    }

    private JsonObject session(JsonObject user, String sessionId) throws Failure {
        for (JsonElement e : store.list("talk_record")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("session_id").getAsString().equals(sessionId) && r.get("user_id").equals(user.get("user_id"))) return r;
        }
        throw new Failure(27004, "通话不存在");
    }

    /** Ends the call and charges its minutes from the cards. */
    private JsonObject close(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject record = session(user, request.get("session_id", ""));
        synchronized (record) {
            if (record.get("closed").getAsBoolean()) throw new Failure(27005, "通话已结束");
            close(user, record);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** Ends the call: each called member's leg is charged its begun minutes, from the cards that run out first. */
    private void close(JsonObject user, JsonObject record) {
        long now = HomeHandlers.now();
        record.addProperty("total_time", now - record.get("created").getAsLong());
        record.addProperty("closed", true);
        int charge = 0;
        for (JsonElement e : record.getAsJsonArray("legs")) {
            JsonObject leg = e.getAsJsonObject();
            if (!leg.has("left")) leg.addProperty("left", now);
            charge += (int) ((leg.get("left").getAsLong() - leg.get("joined").getAsLong() + 59) / 60);
        }
        int toCharge = charge;
        for (JsonObject card : cards(user)) {
            int take = Math.min(left(card), toCharge);
            if (take <= 0) continue;
            card.addProperty("used", used(card) + take);
            toCharge -= take;
        }
        if (charge > 0) usage(user, 2, "通话消费", charge);
    }

    /**
     * Adds members to a running call (one already in it is left as it is; one removed before is dialled
     * again): only with credit left, and up to nine people with the caller.
     */
    private JsonObject addMembers(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject record = session(user, request.get("session_id", ""));
        synchronized (record) {
            if (record.get("closed").getAsBoolean()) throw new Failure(27005, "通话已结束");
            if (account(user).get("rest_time").getAsInt() <= 0) throw new Failure(NO_CREDIT, "嘟嘟通话余额不足，请先充值");
            JsonArray members = record.getAsJsonArray("members");
            int inCall = 1;
            for (JsonElement e : record.getAsJsonArray("legs")) if (!e.getAsJsonObject().has("left")) inCall++;
            List<JsonObject> joining = new ArrayList<>();
            for (JsonObject m : asked(request)) {
                String phone = m.get("tel").getAsString();
                boolean twice = phone.equals(record.get("tel").getAsString()) || openLeg(record, phone) != null;
                for (JsonObject j : joining) twice |= j.get("tel").getAsString().equals(phone);
                if (!twice) joining.add(m);
            }
            if (joining.isEmpty()) throw new Failure(40013, "请选择通话成员");
            if (inCall + joining.size() > MAX_PEOPLE) throw new Failure(TALK_FULL, "通话人数已达上限");
            for (JsonObject m : joining) {
                JsonObject known = null;
                for (JsonElement e : members) {
                    if (e.getAsJsonObject().get("tel").getAsString().equals(m.get("tel").getAsString())) known = e.getAsJsonObject();
                }
                if (known != null) known.addProperty("type", 0);
                else members.add(m);
                record.getAsJsonArray("legs").add(leg(m));
            }
            record.addProperty("member_count", members.size() - 1);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** Hangs up a member of a running call (tel[]): the member's leg ends there; the caller's ends the call. */
    private JsonObject deleteMembers(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject record = session(user, request.get("session_id", ""));
        String phone = request.get("tel[]", "");
        synchronized (record) {
            if (record.get("closed").getAsBoolean()) throw new Failure(27005, "通话已结束");
            if (phone.equals(record.get("tel").getAsString())) {
                close(user, record);
                return HttpStandIn.ok(new JsonObject());
            }
            JsonObject leg = openLeg(record, phone);
            if (leg == null) throw new Failure(27006, "该成员不在通话中");
            leg.addProperty("left", HomeHandlers.now());
            for (JsonElement e : record.getAsJsonArray("members")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.get("tel").getAsString().equals(phone)) continue;
                m.addProperty("type", 2);
                JsonObject log = new JsonObject();
                log.add("name", m.get("name"));
                log.add("tel", m.get("tel"));
                log.addProperty("is_caller", 0);
                log.addProperty("type", 2);
                log.add("linker_type", m.get("linker_type"));
                log.addProperty("time", HomeHandlers.now());
                record.getAsJsonArray("log").add(log);
            }
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /**
     * The members of a call, its log (the members hung up) and whether it is over (1); the stand-in dials no
     * phone, so no leg connects.
     */
    private JsonObject log(Request request) throws Failure {
        JsonObject record = session(store.user(request), request.get("session_id", ""));
        JsonObject data = new JsonObject();
        data.add("linker", record.get("members"));
        data.add("record", record.get("log"));
        data.addProperty("talkStatus", record.get("closed").getAsBoolean() ? 1 : 0);
        return HttpStandIn.ok(data);
    }

    /** The user's calls older than max_id, newest first, twenty at a time. */
    private JsonObject records(Request request) throws Failure {
        JsonObject user = store.user(request);
        long maxId = Long.parseLong(request.get("max_id", String.valueOf(Integer.MAX_VALUE)));
        JsonArray list = new JsonArray();
        JsonArray all = store.list("talk_record");
        for (int i = all.size() - 1; i >= 0 && list.size() < 20; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (!r.get("user_id").equals(user.get("user_id")) || r.get("id").getAsLong() >= maxId) continue;
            JsonObject out = r.deepCopy();
            out.remove("user_id");
            out.remove("closed");
            out.remove("legs");
            out.remove("log");
            list.add(out);
        }
        return HttpStandIn.ok(list);
    }

    private JsonObject record(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("talk_record")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsString().equals(id) && r.get("user_id").equals(user.get("user_id"))) return r;
        }
        throw new Failure(27004, "通话记录不存在");
    }

    private static java.util.Set<String> phones(JsonObject record) {
        java.util.Set<String> phones = new java.util.TreeSet<>();
        for (JsonElement m : record.getAsJsonArray("members")) phones.add(m.getAsJsonObject().get("tel").getAsString());
        return phones;
    }

    /** The user's calls with the same people as the record, newest first. */
    private List<JsonObject> recordLog(JsonObject user, JsonObject record) {
        List<JsonObject> log = new ArrayList<>();
        for (JsonElement e : store.list("talk_record")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("user_id").equals(user.get("user_id")) && phones(r).equals(phones(record))) log.add(0, r);
        }
        return log;
    }

    /** The record of talk_id (whose tel_value is tel_val): {id, linker: its members, log: the calls with them}. */
    private JsonObject recordInfo(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject record = record(user, request.get("talk_id", ""));
        if (!record.get("tel_value").getAsString().equals(request.get("tel_val", ""))) throw new Failure(27004, "通话记录不存在");
        JsonArray log = new JsonArray();
        for (JsonObject r : recordLog(user, record)) {
            JsonObject out = r.deepCopy();
            out.remove("user_id");
            out.remove("closed");
            out.remove("legs");
            out.remove("log");
            out.remove("members");
            log.add(out);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", record.get("id").getAsString());
        data.add("linker", record.get("members"));
        data.add("log", log);
        return HttpStandIn.ok(data);
    }

    /** Clears the record's log: the user's calls with the same people. */
    private JsonObject deleteRecord(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray records = store.list("talk_record");
        synchronized (records) {
            List<JsonObject> log = recordLog(user, record(user, request.get("id", "")));
            for (Iterator<JsonElement> it = records.iterator(); it.hasNext(); ) {
                if (log.contains(it.next().getAsJsonObject())) it.remove();
            }
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /**
     * The discussion group of a talk record (from_type 186, from_id the record): the caller and the record's
     * colleagues, made on first use, as DiscussionGData reads it.
     */
    private JsonObject boundGroup(Request request) throws Failure {
        JsonObject user = store.user(request);
        if (!"186".equals(request.get("from_type", ""))) throw new Failure(40013, "参数错误");
        JsonObject record = record(user, request.get("from_id", ""));
        JsonArray groups = store.list("discussion");
        JsonObject group = null;
        synchronized (groups) {
            for (JsonElement e : groups) {
                JsonObject g = e.getAsJsonObject();
                if (g.has("from_type") && g.get("from_type").getAsInt() == 186 && g.get("from_id").equals(record.get("id"))) group = g;
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("id", HomeHandlers.nextId(groups, "id"));
                group.add("qz_id", user.get("qz_id"));
                group.add("creator_id", user.get("user_id"));
                group.addProperty("from_type", 186);
                group.add("from_id", record.get("id"));
                // No face-to-face digits: LibraryHandlers' face-to-face look-up passes it by.
                group.addProperty("num", "");
                group.addProperty("lat", 0);
                group.addProperty("lng", 0);
                group.addProperty("created", HomeHandlers.now());
                group.addProperty("vc", UUID.randomUUID().toString().replace("-", ""));
                JsonArray members = new JsonArray();
                for (JsonElement m : record.getAsJsonArray("members")) {
                    int id = m.getAsJsonObject().get("member_id").getAsInt();
                    if (id != 0 && !members.contains(m.getAsJsonObject().get("member_id"))) members.add(id);
                }
                group.add("present", members.deepCopy());
                group.add("members", members);
                groups.add(group);
            }
        }
        JsonObject data = new JsonObject();
        data.add("id", group.get("id"));
        data.add("qz_id", group.get("qz_id"));
        data.add("creator_id", group.get("creator_id"));
        data.addProperty("memberCount", group.getAsJsonArray("members").size());
        StringBuilder name = new StringBuilder();
        JsonArray memberList = new JsonArray();
        for (JsonElement m : record.getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject();
            if (member.get("member_id").getAsInt() == 0) continue;
            name.append(name.length() > 0 ? "、" : "").append(member.get("name").getAsString());
            JsonObject u = new JsonObject();
            u.add("id", member.get("member_id"));
            u.add("name", member.get("name"));
            u.add("avatar", member.get("avatar"));
            memberList.add(u);
        }
        data.addProperty("name", name.toString());
        data.add("memberList", memberList);
        return HttpStandIn.ok(data);
    }
}
