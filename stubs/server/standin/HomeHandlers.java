/*
 * Part of the stand-in HTTP server (see HttpStandIn): the calls of the main page and its tabs. The sign-in
 * track rule, the city list, the pop-up message, the notice counts, the front page summary, the service
 * reminder, the work tiles, the feed of changes, the messages and the notices, all answered from what the
 * Store holds (the seed, and the records of kinds "track_rule", "business", "u8_app",
 * "u8_connection", "dynamic", "message" and "notice" that the app's other calls create). The track rule the
 * console sets is the enterprise's seed "track_rule", the sales targets it sets (month, quarter, year) are the seed's
 * "sales_targets"; 超客红人's photo uploads are kept as "ckhr_photo" records.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class HomeHandlers {

    /** Notice boxes as the notice screens ask for them (NotificationJianBao/Record/Crm/Other fragments). */
    static final int BOX_BRIEF = 1, BOX_RECORD = 2, BOX_CUSTOMER = 3, BOX_OTHER = 4, BOX_CLUE = 5;
    /** The Messages tab's 回执 row (ChatSessionListFragment) lists box 5: posts the user is asked to confirm. */
    static final int BOX_RECEIPT = 5;

    private final Store store;

    /** The outside web apps of the work tiles (common_page_paths, /app/<name>) and their titles. */
    private static final String[][] WEB_APPS = {{"weixin", "微信"}, {"wck", "微超客"}, {"ckhr", "超客红人"},
            {"cktt", "超客头条"}, {"gscx", "工商查询"}, {"uorder", "U订货"}};

    HomeHandlers(Store store) {
        this.store = store;
        // The service's own messages to users (seed "messages"), which no call of the app makes.
        if (store.seed.has("messages")) store.list("message").addAll(store.seed.getAsJsonArray("messages").deepCopy());
        // The sales targets the administrators set on the web console (seed "sales_targets").
        if (store.seed.has("sales_targets")) store.list("sales_target").addAll(store.seed.getAsJsonArray("sales_targets").deepCopy());
    }

    void register(HttpStandIn server) {
        server.on("workOut_track_rule", this::trackRule);
        server.on("get_provence_citys", request -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("version", store.seed.has("city_version") ? store.seed.get("city_version").getAsString() : "0");
            entry.add("list", store.seed.has("provinces") ? store.seed.get("provinces") : new JsonArray());
            return HttpStandIn.ok(entry);
        });
        server.on("get_message_info", this::messageInfo);
        server.on("notice_counts", request -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("count", unreadNotices(store.user(request), 0));
            return HttpStandIn.ok(counts);
        });
        server.on("notice_unread", this::noticeUnread);
        server.on("front_page", this::frontPage);
        server.on("notice_reminder", this::reminder);
        server.on("homework_get_user_jumpur", this::workTiles);
        server.on("dynamic_list", this::dynamics);
        server.on("get_message_list", this::messageList);
        server.on("read_message", request -> readMessages(request, request.get("id", "")));
        server.on("read_all_message", request -> readMessages(request, null));
        server.on("delete_message", this::deleteMessage);
        server.on("get_notice_list_content", this::noticeList);
        server.on("set_notification_read", this::noticeRead);
        server.on("update_user_info", request -> HttpStandIn.ok(publicUser(store.user(request))));
        server.on("uploadFile.do", this::redSkinPhoto);
        for (String[] app : WEB_APPS) {
            server.onRaw(app[0], request -> new HttpStandIn.Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>"
                    + app[1] + "</title></head><body><h1>" + app[1] + "</h1><p>" + app[1] + "已接入超客，用企业账号即可使用。</p></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
    }

    /** Adds a notice for a user; the calls that change what a user is told of use this. */
    static JsonObject addNotice(Store store, int userId, int qzId, int box, String content, String objType, String objId) {
        JsonArray notices = store.list("notice");
        synchronized (notices) {
            JsonObject notice = new JsonObject();
            notice.addProperty("ID", String.valueOf(nextId(notices, "ID")));
            notice.addProperty("user_id", userId);
            notice.addProperty("qz_id", qzId);
            notice.addProperty("Box", String.valueOf(box));
            notice.addProperty("Ico", String.valueOf(box));
            notice.addProperty("Time", format(now()));
            notice.addProperty("created", now());
            notice.addProperty("Content", content);
            notice.addProperty("ObjID", objId);
            notice.addProperty("ObjType", objType);
            notice.addProperty("IsRecord", "0");
            notice.addProperty("IsRead", "0");
            notice.addProperty("NoticeType", 0);
            notice.addProperty("Status", 0);
            notices.add(notice);
            // The service tells the user's phone through the box's public account on the IM server; the
            // Messages tab counts its unread messages.
            JsonObject esndata = new JsonObject();
            esndata.addProperty("ObjType", Integer.parseInt(objType));
            if (objId.matches("\\d+")) esndata.addProperty("ObjID", Integer.parseInt(objId));
            JsonObject extend = new JsonObject();
            extend.addProperty("esndata", esndata.toString());
            extend.addProperty("displayText", content);
            JsonObject message = new JsonObject();
            message.addProperty("content", content);
            message.addProperty("extend", extend.toString());
            for (JsonElement u : store.seed.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("user_id").getAsInt() != userId) continue;
                StandIns.im().pubAccountMessage("pubaccount_" + qzId + "_" + box, u.getAsJsonObject().get("muid").getAsString(),
                        message.toString());
            }
            return notice;
        }
    }

    /**
     * Adds an entry to the enterprise's feed of changes: what a user did (text) to an object (objType, objId, name).
     * Its details are the user (ObjType 99) with the text, then the object: DynamicListAdapter prints each detail's
     * Name, then its Content ("张伟外勤签到：" and the address). The saves of a new customer, contact, clue and
     * business log it on the object (objType 1, 2, 3, 4: "张伟新建客户：" and its name, a link to its detail), of a
     * new task or visit plan and schedule too (objType 14, 15: no link, the adapters have no case for them).
     */
    static JsonObject addDynamic(Store store, JsonObject user, int dynamicType, int objType, String objId, String name, String text) {
        JsonArray dynamics = store.list("dynamic");
        synchronized (dynamics) {
            long now = now();
            Date date = new Date(now * 1000);
            JsonObject time = new JsonObject();
            time.addProperty("Time", new SimpleDateFormat("HH:mm", Locale.CHINA).format(date));
            time.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
            time.addProperty("Week", new SimpleDateFormat("EEEE", Locale.CHINA).format(date));
            time.addProperty("DetailTime", format(now));
            JsonObject doer = new JsonObject();
            doer.add("ID", user.get("user_id"));
            doer.addProperty("ObjType", 99);
            doer.addProperty("Content", text);
            doer.add("Name", user.get("uname"));
            JsonObject detail = new JsonObject();
            detail.addProperty("ID", Integer.parseInt(objId));
            detail.addProperty("ObjType", objType);
            detail.addProperty("Content", "");
            detail.addProperty("Name", name);
            JsonArray details = new JsonArray();
            details.add(doer);
            details.add(detail);
            JsonObject dynamic = new JsonObject();
            dynamic.addProperty("ID", nextId(dynamics, "ID"));
            dynamic.addProperty("Ico", objType);
            dynamic.addProperty("DynamicType", dynamicType);
            dynamic.add("Time", time);
            dynamic.add("Detail", details);
            dynamic.add("user_id", user.get("user_id"));
            dynamic.add("qz_id", user.get("qz_id"));
            dynamic.addProperty("objType", objType);
            dynamic.addProperty("objID", objId);
            dynamic.addProperty("created", now);
            dynamics.add(dynamic);
            return dynamic;
        }
    }

    private JsonObject trackRule(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject rule = new JsonObject();
        rule.addProperty("isOpen", 0);
        rule.addProperty("frequency", 0);
        rule.add("timePoint", new JsonArray());
        // The rule the console sets for the enterprise (seed "track_rule": its time points as times of the day,
        // served as today's, in seconds); the enterprise's last saved rule wins.
        JsonObject set = store.enterprise(user.get("qz_id").getAsInt());
        if (set != null && set.has("track_rule")) {
            JsonObject console = set.getAsJsonObject("track_rule");
            rule.add("isOpen", console.get("isOpen"));
            rule.add("frequency", console.get("frequency"));
            JsonArray today = new JsonArray();
            for (JsonElement t : console.getAsJsonArray("timePoint")) {
                String[] hm = t.getAsString().split(":");
                Calendar at = Calendar.getInstance();
                at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                at.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
                at.set(Calendar.SECOND, 0);
                today.add(at.getTimeInMillis() / 1000);
            }
            rule.add("timePoint", today);
        }
        for (JsonElement e : store.list("track_rule")) {
            JsonObject saved = e.getAsJsonObject();
            if (sameQz(saved, user)) {
                for (String k : new String[]{"isOpen", "frequency", "timePoint"}) {
                    if (saved.has(k)) rule.add(k, saved.get(k));
                }
            }
        }
        return HttpStandIn.ok(rule);
    }

    /**
     * A photo taken for 超客红人 (its tile's camera, `upload/ActivityCamera`, fileType 2): kept as a "ckhr_photo"
     * record; the reply in that service's own form {success, message, data: the photo's id}.
     */
    private JsonObject redSkinPhoto(Request request) {
        byte[] photo = request.files.get("file");
        JsonObject reply = new JsonObject();
        reply.addProperty("success", photo != null);
        reply.addProperty("message", photo != null ? "" : "没有收到图片");
        if (photo == null) return reply;
        JsonArray photos = store.list("ckhr_photo");
        synchronized (photos) {
            JsonObject kept = new JsonObject();
            kept.addProperty("id", String.valueOf(photos.size() + 1));
            kept.addProperty("fileType", request.get("fileType", ""));
            kept.addProperty("content", java.util.Base64.getEncoder().encodeToString(photo));
            photos.add(kept);
            reply.add("data", kept.get("id"));
        }
        return reply;
    }

    /** The user's unread messages marked to pop up when the main page opens. */
    private JsonObject messageInfo(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray list = new JsonArray();
        for (JsonObject m : mine(store.list("message"), user)) {
            // A pop-up shows once: its dialog sends nothing when closed, and it stays unread in the message list.
            if (m.has("popup") && m.get("popup").getAsInt() == 1 && m.get("read").getAsInt() == 0 && !m.has("popped")) {
                list.add(messageView(m));
                m.addProperty("popped", 1);
            }
        }
        return HttpStandIn.ok(messagePage(list, list.size(), list.size()));
    }

    private JsonObject noticeUnread(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject unread = new JsonObject();
        unread.addProperty("timestamp", now());
        unread.addProperty("JianbaoCount", unreadNotices(user, BOX_BRIEF));
        unread.addProperty("JiluCount", unreadNotices(user, BOX_RECORD));
        unread.addProperty("KehuCount", unreadNotices(user, BOX_CUSTOMER));
        unread.addProperty("QitaCount", unreadNotices(user, BOX_OTHER));
        unread.addProperty("ClueCount", unreadNotices(user, BOX_CLUE));
        return HttpStandIn.ok(unread);
    }

    /**
     * The front page: unread notices per box, this month's, quarter's and year's paid business, and the first page of
     * the enterprise's feed of changes (records, the home 动态 list).
     */
    private JsonObject frontPage(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray notice = new JsonArray();
        for (int box = BOX_BRIEF; box <= BOX_CLUE; box++) {
            JsonObject item = new JsonObject();
            item.addProperty("box", box);
            item.addProperty("count", String.valueOf(unreadNotices(user, box)));
            notice.add(item);
        }
        JsonArray summary = new JsonArray();
        for (int timeType = 1; timeType <= 3; timeType++) {
            long from = periodStart(timeType);
            double amount = 0;
            int count = 0;
            for (JsonObject b : mine(store.list("business"), user)) {
                if (number(b, "PaymentAmount") <= 0) continue;
                if (b.has("created") && b.get("created").getAsLong() < from) continue;
                amount += number(b, "AmountPlan");
                count++;
            }
            double target = 0;
            for (JsonObject t : mine(store.list("sales_target"), user)) {
                if (t.has("timeType") && t.get("timeType").getAsInt() == timeType) target = number(t, "target");
            }
            JsonObject won = new JsonObject();
            won.addProperty("totalAmountPlan", money(amount));
            won.addProperty("totalCount", String.valueOf(count));
            JsonObject item = new JsonObject();
            item.addProperty("timeType", timeType);
            item.addProperty("target", money(target));
            item.addProperty("completeRate", target > 0 ? Math.round(amount * 100 / target) + "%" : "0%");
            item.add("paid", won);
            summary.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("notice", notice);
        page.add("opportunitySummary", summary);
        page.add("isMaster", user.get("isadmin"));
        page.add("records", dynamicPage(request, user));
        return HttpStandIn.ok(page);
    }

    /** Shown when the enterprise's service (seed "expire_time", unix seconds) ends within 30 days. */
    private JsonObject reminder(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        JsonObject reminder = new JsonObject();
        long now = now();
        reminder.addProperty("timestamp", now);
        reminder.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(now * 1000)));
        int show = 0;
        String tip = "";
        if (enterprise != null && enterprise.has("expire_time")) {
            long expire = enterprise.get("expire_time").getAsLong();
            if (expire - now < 30L * 24 * 3600) {
                show = 1;
                tip = expire <= now ? "您的企业服务已到期" : "您的企业服务将于"
                        + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(expire * 1000)) + "到期";
            }
        }
        reminder.addProperty("isShow", show);
        reminder.addProperty("TipMessage", tip);
        return HttpStandIn.ok(reminder);
    }

    /** The work tiles: the U8 apps the user added, and whether the enterprise has connected U8. */
    private JsonObject workTiles(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray apps = new JsonArray();
        for (JsonObject app : mine(store.list("u8_app"), user)) apps.add(app);
        int connected = 0;
        for (JsonElement e : store.list("u8_connection")) {
            if (sameQz(e.getAsJsonObject(), user)) connected = 1;
        }
        JsonObject tiles = new JsonObject();
        tiles.add("U8AppData", apps);
        tiles.addProperty("isU8Connected", connected);
        return HttpStandIn.ok(tiles);
    }

    private JsonObject dynamics(Request request) throws Failure {
        return HttpStandIn.ok(dynamicPage(request, store.user(request)));
    }

    /**
     * The enterprise's feed of changes, newest first (the front page's and its list's, type 1); type 2 one person's:
     * the colleague's of a card (objType 2, user their id), else the user's own (我的动态). A next page is asked with
     * the first page's timestamp (unix seconds): it leaves out the records made after it, and answers that timestamp.
     * The 动态 tab of an object sends its ObjType (1 a customer, 14 a task, 15 a schedule), ID, Page and
     * RowsPerPage: the records on it (a customer's: also on the contacts, businesses and sign-ins saved under it).
     */
    private JsonObject dynamicPage(Request request, JsonObject user) {
        String of = "2".equals(request.get("type")) ? request.get("user", user.get("user_id").getAsString()) : null;
        String onType = request.get("ObjType"), on = request.get("ID", "");
        long asOf = Long.parseLong(request.get("timestamp", "0"));
        JsonArray all = new JsonArray();
        JsonArray stored = store.list("dynamic");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject d = stored.get(i).getAsJsonObject();
            if (!sameQz(d, user)) continue;
            if (of != null && !d.get("user_id").getAsString().equals(of)) continue;
            if (asOf > 0 && d.get("created").getAsLong() > asOf) continue;
            if (onType != null && !isOn(d, onType, on)) continue;
            all.add(d);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("timestamp", asOf > 0 ? asOf : now());
        JsonArray rows = onType == null ? page(all, request) : page(all, request.get("Page", "1"), request.get("RowsPerPage", "20"));
        // the rows of this page: the home list asks for a next page while it is a multiple of 25
        reply.addProperty("count", rows.size());
        reply.add("list", rows);
        return reply;
    }

    /** Whether a record of the feed is on the object: on it, or (a customer's) on a contact, business or sign-in under it. */
    private boolean isOn(JsonObject d, String objType, String id) {
        String type = text(d, "objType"), objId = text(d, "objID");
        if (type.equals(objType)) return objId.equals(id);
        if (!"1".equals(objType)) return false;
        String kind = "2".equals(type) ? "contact" : "4".equals(type) ? "business"
                : String.valueOf(FieldWorkHandlers.SIGN_ICO).equals(type) ? "sign" : null;
        if (kind == null) return false;
        for (JsonElement e : store.list(kind)) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "ID").equals(objId)) return text(r, "AccountID").equals(id);
        }
        return false;
    }

    private JsonObject messageList(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray all = new JsonArray();
        int unread = 0;
        JsonArray stored = store.list("message");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject m = stored.get(i).getAsJsonObject();
            if (m.get("user_id").getAsInt() != user.get("user_id").getAsInt()) continue;
            all.add(messageView(m));
            if (m.get("read").getAsInt() == 0) unread++;
        }
        return HttpStandIn.ok(messagePage(page(all, request), all.size(), unread));
    }

    /** Marks one message (id) or all of the user's messages (id null) read. */
    private JsonObject readMessages(Request request, String id) throws Failure {
        JsonObject user = store.user(request);
        boolean found = false;
        for (JsonObject m : mine(store.list("message"), user)) {
            if (id == null || m.get("id").getAsString().equals(id)) {
                m.addProperty("read", 1);
                found = true;
            }
        }
        if (id != null && !found) throw new Failure(40401, "消息不存在");
        return HttpStandIn.ok(new JsonObject());
    }

    private JsonObject deleteMessage(Request request) throws Failure {
        JsonObject user = store.user(request);
        String id = request.get("id", "");
        JsonArray messages = store.list("message");
        synchronized (messages) {
            for (Iterator<JsonElement> it = messages.iterator(); it.hasNext(); ) {
                JsonObject m = it.next().getAsJsonObject();
                if (m.get("id").getAsString().equals(id) && m.get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                    it.remove();
                    return HttpStandIn.ok(new JsonObject());
                }
            }
        }
        throw new Failure(40401, "消息不存在");
    }

    /** The notices of one box, newest first. */
    private JsonObject noticeList(Request request) throws Failure {
        JsonObject user = store.user(request);
        int box = Integer.parseInt(request.get("box", "0"));
        JsonArray all = new JsonArray();
        JsonArray stored = store.list("notice");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject n = stored.get(i).getAsJsonObject();
            if (!isMine(n, user) || (box != 0 && n.get("Box").getAsInt() != box)) continue;
            all.add(n);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("timestamp", now());
        reply.addProperty("box", box);
        reply.addProperty("unread", unreadNotices(user, box));
        reply.addProperty("count", all.size());
        reply.add("list", page(all, request));
        return HttpStandIn.ok(reply);
    }

    /** Marks the user's notices of a box (all boxes when none is given) up to timestamp read. */
    private JsonObject noticeRead(Request request) throws Failure {
        JsonObject user = store.user(request);
        int box = Integer.parseInt(request.get("box", "0"));
        long until = Long.parseLong(request.get("timestamp", "0"));
        for (JsonElement e : store.list("notice")) {
            JsonObject n = e.getAsJsonObject();
            if (!isMine(n, user) || (box != 0 && n.get("Box").getAsInt() != box)) continue;
            if (until > 0 && n.has("created") && n.get("created").getAsLong() > until) continue;
            n.addProperty("IsRead", "1");
        }
        return HttpStandIn.ok(new JsonObject());
    }

    private int unreadNotices(JsonObject user, int box) {
        return unreadNotices(store, user.get("user_id").getAsInt(), user.get("qz_id").getAsInt(), box);
    }

    /** The user's unread notices of an enterprise in a box (0: every box). */
    static int unreadNotices(Store store, int userId, int qzId, int box) {
        int count = 0;
        for (JsonElement e : store.list("notice")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("user_id").getAsInt() == userId && n.get("qz_id").getAsInt() == qzId
                    && (box == 0 || n.get("Box").getAsInt() == box) && "0".equals(n.get("IsRead").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** A user as the app may show it: the seed's fields without the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("memberships");
        return copy;
    }

    private static JsonObject messageView(JsonObject m) {
        JsonObject view = new JsonObject();
        for (String k : new String[]{"id", "type", "ico", "header", "content", "url", "createTime", "read"}) {
            if (m.has(k)) view.add(k, m.get(k));
        }
        return view;
    }

    private static JsonObject messagePage(JsonArray list, int count, int unread) {
        JsonObject page = new JsonObject();
        page.addProperty("count", count);
        page.add("list", list);
        page.addProperty("timestamp", now());
        page.addProperty("setAllRead", unread == 0 ? 1 : 0);
        return page;
    }

    /** Records of a kind in the user's enterprise (qz_id, or none named) that belong to the user (user_id, or none named). */
    private static Iterable<JsonObject> mine(JsonArray records, JsonObject user) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            if ((!r.has("user_id") || r.get("user_id").getAsInt() == user.get("user_id").getAsInt()) && sameQz(r, user)) {
                out.add(r);
            }
        }
        return out;
    }

    private static boolean isMine(JsonObject notice, JsonObject user) {
        return notice.get("user_id").getAsInt() == user.get("user_id").getAsInt() && sameQz(notice, user);
    }

    static boolean sameQz(JsonObject record, JsonObject user) {
        return !record.has("qz_id") || record.get("qz_id").getAsInt() == user.get("qz_id").getAsInt();
    }

    /** One page of a list by the request's page (from 1) and rowsPerPage. */
    static JsonArray page(JsonArray all, Request request) {
        return page(all, request.get("page", "1"), request.get("rowsPerPage", "25"));
    }

    /** One page of a list by its number (from 1) and rows; rows of -1 or 0 ask the whole list. */
    static JsonArray page(JsonArray all, String pageNo, String rowsPerPage) {
        int page = Math.max(1, Integer.parseInt(pageNo));
        int rows = Integer.parseInt(rowsPerPage);
        if (rows <= 0) rows = all.size();
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rows; i < all.size() && i < page * rows; i++) out.add(all.get(i));
        return out;
    }

    static int nextId(JsonArray records, String idField) {
        int max = 0;
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            if (r.has(idField)) max = Math.max(max, r.get(idField).getAsInt());
        }
        return max + 1;
    }

    private static double number(JsonObject r, String field) {
        try {
            return r.has(field) ? Double.parseDouble(r.get(field).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(Locale.US, "%.2f", amount);
    }

    /** Start (unix seconds) of this month (1), quarter (2) or year (3). */
    static long periodStart(int timeType) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (timeType == 2) c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        if (timeType == 3) c.set(Calendar.MONTH, Calendar.JANUARY);
        return c.getTimeInMillis() / 1000;
    }

    /** A field's text, "" when it is missing or null. */
    static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
