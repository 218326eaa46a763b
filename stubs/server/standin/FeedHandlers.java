/*
 * Part of the stand-in HTTP server (see HttpStandIn): the feed (发言). A post (speak_post: content, the related
 * objects account/opportunity/contact/lead/task/schedule as comma lists or "0", users, receiptUsers, lon/lat/
 * address, photos as file[] parts), who a post reaches (speak_send_scope), the feed of an object
 * (feed_list_page: objType 1 customer, 2 contact, 3 clue, 4 business, 14 task, 15 schedule, objID, page,
 * rowsPerPage), a post (feed_detail_page: fid), its receipts, likes, shares and comments (feed_receipt_list,
 * feed_like, feed_like_list, speak_share, feed_share_list, speak_reply, feed_reply_list, feed_delete_reply,
 * feed_praise_reply), deleting a post (feed_delete_url: fid, the poster's own), the collection (feed_collection:
 * fid, status 1 in / 0 out, my_collection) and the posts of a report's period (daily_speak: briefingHash = the
 * report's ID, or a data summary's key).
 * Posts are records of kind "feed" (per enterprise), comments of kind "feed_reply".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class FeedHandlers {

    /** The related-object fields of a post, by the objType the feed lists ask with, and their list names. */
    static final String[] RELATIONS = {"account", "contact", "lead", "opportunity", "task", "schedule"};
    static final int[] OBJ_TYPES = {1, 2, 3, 4, 14, 15};

    /** client_type of what this app sends (FeedDetailActivity's table: 4 = Android). */
    static final int ANDROID = 4;

    private final Store store;

    FeedHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("speak_post", this::post);
        server.on("speak_send_scope", request -> {
            JsonObject user = store.user(request);
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(scope(user, request).size()));
            return HttpStandIn.ok(data);
        });
        server.on("feed_list_page", this::list);
        server.on("feed_detail_page", request -> {
            JsonObject user = store.user(request);
            return HttpStandIn.ok(view(user, feed(user, request.get("fid", ""))));
        });
        server.on("feed_receipt_list", this::receipts);
        server.on("speak_reply", this::reply);
        server.on("feed_reply_list", this::replies);
        server.on("feed_like", this::like);
        // The like and share lists are read without the envelope (HttpAsynCallbackForThirdServer): a bare array.
        server.on("feed_like_list", this::likes);
        server.on("speak_share", this::share);
        server.on("feed_share_list", this::shares);
        server.on("feed_delete_reply", this::deleteReply);
        server.on("feed_praise_reply", this::praiseReply);
        server.on("my_collection", this::collection);
        server.on("feed_collection", this::collect);
        server.on("feed_delete_url", this::delete);
        server.on("daily_speak", this::dailySpeak);
        server.on("un_read_list", this::receiptList);
        server.on("set_read", request -> {
            JsonObject user = store.user(request);
            read(user, feed(user, request.get("fid", "")));
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("set_read_all", request -> {
            JsonObject user = store.user(request);
            for (JsonElement e : store.list("feed")) {
                if (HomeHandlers.sameQz(e.getAsJsonObject(), user)) read(user, e.getAsJsonObject());
            }
            return HttpStandIn.ok(new JsonObject());
        });
    }

    /** The posts the user is asked to confirm (a receipt person of): type 0 not yet read, 1 read; newest first. */
    private JsonObject receiptList(Request request) throws Failure {
        JsonObject user = store.user(request);
        int read = Integer.parseInt(request.get("type", "0"));
        JsonArray out = new JsonArray();
        JsonArray feeds = store.list("feed");
        for (int i = feeds.size() - 1; i >= 0; i--) {
            JsonObject f = feeds.get(i).getAsJsonObject();
            if (!HomeHandlers.sameQz(f, user)) continue;
            for (JsonElement e : f.getAsJsonArray("receipts")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("uid").getAsInt() == user.get("user_id").getAsInt() && r.get("read").getAsInt() == read) out.add(view(user, f));
            }
        }
        return HttpStandIn.ok(out);
    }

    /** Marks a post read by the user, if the user is one of its receipt people. */
    private static void read(JsonObject user, JsonObject feed) {
        for (JsonElement e : feed.getAsJsonArray("receipts")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("uid").getAsInt() == user.get("user_id").getAsInt() && r.get("read").getAsInt() == 0) {
                r.addProperty("read", 1);
                r.addProperty("time", now());
            }
        }
    }

    /** Only a comment's writer deletes it. */
    private JsonObject deleteReply(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray replies = store.list("feed_reply");
        synchronized (replies) {
            for (java.util.Iterator<JsonElement> it = replies.iterator(); it.hasNext(); ) {
                JsonObject r = it.next().getAsJsonObject();
                if (!r.get("rid").getAsString().equals(request.get("rid", ""))) continue;
                feed(user, r.get("fid").getAsString());
                if (r.get("uid").getAsInt() != user.get("user_id").getAsInt()) throw new Failure(40342, "只能删除自己的评论");
                it.remove();
                return HttpStandIn.ok(new JsonObject());
            }
        }
        throw new Failure(40442, "该评论已被删除");
    }

    /** A like on a comment (opType 1) or taking it back (0). */
    private JsonObject praiseReply(Request request) throws Failure {
        JsonObject user = store.user(request);
        feed(user, request.get("fid", ""));
        for (JsonElement e : store.list("feed_reply")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("rid").getAsString().equals(request.get("rid", ""))) continue;
            JsonArray praisers = r.getAsJsonArray("praisers");
            synchronized (praisers) {
                for (java.util.Iterator<JsonElement> it = praisers.iterator(); it.hasNext(); ) {
                    if (it.next().getAsInt() == user.get("user_id").getAsInt()) it.remove();
                }
                if ("1".equals(request.get("opType", "0"))) praisers.add(user.get("user_id"));
            }
            return HttpStandIn.ok(replyView(user, r));
        }
        throw new Failure(40442, "该评论已被删除");
    }

    /** The posts the user collected, newest first, a page. */
    private JsonObject collection(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray all = new JsonArray();
        JsonArray feeds = store.list("feed");
        for (int i = feeds.size() - 1; i >= 0; i--) {
            JsonObject f = feeds.get(i).getAsJsonObject();
            if (HomeHandlers.sameQz(f, user) && contains(f.getAsJsonArray("collectors"), user.get("user_id").getAsString())) {
                all.add(view(user, f));
            }
        }
        return HttpStandIn.ok(HomeHandlers.page(all, request));
    }

    /** Collecting a post (status 1) or taking it out of the collection (0); without status it turns over. */
    private JsonObject collect(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject feed = feed(user, request.get("fid", ""));
        JsonArray collectors = feed.getAsJsonArray("collectors");
        synchronized (collectors) {
            String me = user.get("user_id").getAsString();
            boolean on = "1".equals(request.get("status", contains(collectors, me) ? "0" : "1"));
            for (java.util.Iterator<JsonElement> it = collectors.iterator(); it.hasNext(); ) {
                if (it.next().getAsString().equals(me)) it.remove();
            }
            if (on) collectors.add(user.get("user_id"));
        }
        return HttpStandIn.ok(view(user, feed));
    }

    /** Only the poster deletes a post; its comments go with it. */
    private JsonObject delete(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject feed = feed(user, request.get("fid", ""));
        if (feed.get("uid").getAsInt() != user.get("user_id").getAsInt()) throw new Failure(40343, "只能删除自己的发言");
        JsonArray feeds = store.list("feed");
        synchronized (feeds) {
            feeds.remove(feed);
        }
        JsonArray replies = store.list("feed_reply");
        synchronized (replies) {
            for (java.util.Iterator<JsonElement> it = replies.iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("fid").getAsString().equals(feed.get("fid").getAsString())) it.remove();
            }
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /**
     * The posts of a report's writer in the report's period (briefingHash: the report's ID; its SumType day,
     * week (Date the first day), month or year and Date), or of a data summary's key (a "delay_key" record, see
     * DailyHandlers), newest first, a page.
     */
    private JsonObject dailySpeak(Request request) throws Failure {
        JsonObject user = store.user(request);
        // a data summary's key (DailyHandlers) names the posts of its people and days
        if (DailyHandlers.key(store, user, request.get("briefingHash", "")) != null) return new DailyHandlers(store).through(request);
        JsonObject report = null;
        for (JsonElement e : store.list("report")) {
            JsonObject r = e.getAsJsonObject();
            if (HomeHandlers.sameQz(r, user) && r.get("ID").getAsString().equals(request.get("briefingHash", ""))) report = r;
        }
        if (report == null) throw new Failure(40453, "该简报已被删除");
        String period = report.get("Date").getAsString();
        JsonArray all = new JsonArray();
        JsonArray feeds = store.list("feed");
        for (int i = feeds.size() - 1; i >= 0; i--) {
            JsonObject f = feeds.get(i).getAsJsonObject();
            if (!HomeHandlers.sameQz(f, user) || f.get("uid").getAsInt() != report.get("user_id").getAsInt()) continue;
            String day = time(f.get("created").getAsLong()).substring(0, 10);
            boolean in = "week".equals(report.get("SumType").getAsString())
                    ? period.matches("\\d{4}-\\d{2}-\\d{2}.*") && day.compareTo(period.substring(0, 10)) >= 0
                      && day.compareTo(java.time.LocalDate.parse(period.substring(0, 10)).plusDays(7).toString()) < 0
                    : day.startsWith(period);
            if (in) all.add(view(user, f));
        }
        return HttpStandIn.ok(HomeHandlers.page(all, request));
    }

    /** A like (status 1) or taking it back (0). */
    private JsonObject like(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject feed = feed(user, request.get("fid", ""));
        JsonArray likers = feed.getAsJsonArray("likers");
        synchronized (likers) {
            for (java.util.Iterator<JsonElement> it = likers.iterator(); it.hasNext(); ) {
                if (it.next().getAsInt() == user.get("user_id").getAsInt()) it.remove();
            }
            if ("1".equals(request.get("status", "0"))) likers.add(user.get("user_id"));
        }
        return HttpStandIn.ok(view(user, feed));
    }

    private JsonArray likes(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject feed = feed(user, request.get("fid", ""));
        JsonArray out = new JsonArray();
        for (JsonElement id : feed.getAsJsonArray("likers")) {
            JsonObject u = userById(id.getAsInt());
            JsonObject like = new JsonObject();
            like.addProperty("fid", feed.get("fid").getAsInt());
            like.addProperty("uid", u.get("user_id").getAsString());
            like.add("muid", u.get("muid"));
            like.add("name", u.get("uname"));
            like.addProperty("avatar", "");
            out.add(like);
        }
        return out;
    }

    /** Sharing a post: a new post of the sharer's that carries the shared one (sfeed). */
    private JsonObject share(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject source = feed(user, request.get("fid", ""));
        JsonObject feed = newFeed(user, request.get("content", "").trim());
        for (String k : RELATIONS) feed.add(k, new JsonArray());
        feed.add("users", ids(request.get("users", "0")));
        feed.add("receipts", new JsonArray());
        JsonArray scope = new JsonArray();
        scope.add(user.get("user_id"));
        feed.add("scope", scope);
        feed.add("images", new JsonArray());
        feed.add("shared", source.get("fid"));
        JsonArray feeds = store.list("feed");
        synchronized (feeds) {
            feed.addProperty("fid", String.valueOf(HomeHandlers.nextId(feeds, "fid")));
            feeds.add(feed);
            source.getAsJsonArray("shares").add(feed.get("fid"));
        }
        return HttpStandIn.ok(view(user, feed));
    }

    private JsonArray shares(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject source = feed(user, request.get("fid", ""));
        JsonArray out = new JsonArray();
        for (JsonElement fid : source.getAsJsonArray("shares")) {
            JsonObject f = feed(user, fid.getAsString());
            JsonObject u = userById(f.get("uid").getAsInt());
            JsonObject share = new JsonObject();
            share.addProperty("id", f.get("fid").getAsInt());
            share.addProperty("fid", f.get("fid").getAsInt());
            share.addProperty("shareid", f.get("fid").getAsInt());
            share.addProperty("fromid", source.get("fid").getAsInt());
            share.add("uid", u.get("user_id"));
            share.addProperty("muid", u.get("muid").getAsInt());
            share.add("name", u.get("uname"));
            share.addProperty("avatar", "");
            share.add("content", f.get("content"));
            share.addProperty("client_type", ANDROID);
            share.add("created", f.get("created"));
            out.add(share);
        }
        return out;
    }


    private JsonObject post(Request request) throws Failure {
        JsonObject user = store.user(request);
        String content = request.get("content", "").trim();
        List<String> photos = files(request);
        if (content.isEmpty() && photos.isEmpty()) throw new Failure(40040, "请输入发言内容");
        JsonObject feed = newFeed(user, content);
        for (String k : RELATIONS) feed.add(k, ids(request.get(k, "0")));
        feed.add("users", ids(request.get("users", "0")));
        JsonArray receipts = new JsonArray();
        for (JsonElement id : ids(request.get("receiptUsers", "0"))) {
            JsonObject receipt = new JsonObject();
            receipt.add("uid", id);
            receipt.addProperty("read", 0);
            receipts.add(receipt);
        }
        feed.add("receipts", receipts);
        feed.add("scope", toArray(scope(user, request)));
        if (!request.get("address", "").isEmpty()) {
            JsonObject place = new JsonObject();
            place.addProperty("lon", request.get("lon", ""));
            place.addProperty("lat", request.get("lat", ""));
            place.addProperty("address", request.get("address"));
            feed.add("place", place);
        }
        JsonArray images = new JsonArray();
        for (String name : photos) images.add(name);
        feed.add("images", images);
        JsonArray feeds = store.list("feed");
        synchronized (feeds) {
            feed.addProperty("fid", String.valueOf(HomeHandlers.nextId(feeds, "fid")));
            feeds.add(feed);
        }
        // Each receipt person is told (ObjType 47: the notice opens the reading list, ReadingListAcitivity).
        for (JsonElement e : receipts) {
            HomeHandlers.addNotice(store, e.getAsJsonObject().get("uid").getAsInt(), user.get("qz_id").getAsInt(),
                    HomeHandlers.BOX_RECEIPT, user.get("uname").getAsString() + "的发言请您回执：" + content, "47",
                    feed.get("fid").getAsString());
        }
        return HttpStandIn.ok(view(user, feed));
    }

    /** The people a post on these objects reaches: the poster, and the owners and people of each object. */
    private Set<Integer> scope(JsonObject user, Request request) {
        Set<Integer> people = new LinkedHashSet<>();
        people.add(user.get("user_id").getAsInt());
        for (JsonElement id : ids(request.get("task", "0"))) {
            for (JsonObject task : of("task", user, "ID", id.getAsString())) {
                people.add(task.get("OwnerID").getAsInt());
                people.add(task.get("CreatedByID").getAsInt());
                for (String k : new String[]{"RefParticipant", "RefNotify"}) {
                    if (task.has(k)) for (JsonElement p : task.getAsJsonArray(k)) people.add(p.getAsInt());
                }
            }
        }
        for (JsonElement id : ids(request.get("account", "0"))) {
            for (JsonObject customer : of("customer", user, "ID", id.getAsString())) {
                people.add(customer.get("OwnerID").getAsInt());
                people.add(customer.get("CreatedByID").getAsInt());
            }
        }
        return people;
    }

    /** The posts on one object (or all the user can see), newest first, a page. */
    private JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        int objType = Integer.parseInt(request.get("objType", "0"));
        String objId = request.get("objID", "0");
        String relation = null;
        for (int i = 0; i < OBJ_TYPES.length; i++) if (OBJ_TYPES[i] == objType) relation = RELATIONS[i];
        JsonArray all = new JsonArray();
        JsonArray feeds = store.list("feed");
        for (int i = feeds.size() - 1; i >= 0; i--) {
            JsonObject f = feeds.get(i).getAsJsonObject();
            if (!HomeHandlers.sameQz(f, user)) continue;
            if (relation != null && !contains(f.getAsJsonArray(relation), objId)) continue;
            if (relation == null && objType != 0) continue;
            all.add(view(user, f));
        }
        return HttpStandIn.ok(HomeHandlers.page(all, request));
    }

    /** The receipt people of a post and whether they read it; opening the post reads it for a receipt person. */
    private JsonObject receipts(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject feed = feed(user, request.get("fid", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : feed.getAsJsonArray("receipts")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("uid").getAsInt() == user.get("user_id").getAsInt() && r.get("read").getAsInt() == 0) {
                r.addProperty("read", 1);
                r.addProperty("time", now());
            }
            JsonObject u = userById(r.get("uid").getAsInt());
            JsonObject info = new JsonObject();
            info.add("uid", u.get("user_id"));
            info.addProperty("muid", u.get("muid").getAsInt());
            info.add("uname", u.get("uname"));
            info.addProperty("avatar", "");
            info.addProperty("isRead", r.get("read").getAsInt());
            info.addProperty("time", r.has("time") ? r.get("time").getAsString() : "");
            info.addProperty("client_type", String.valueOf(ANDROID));
            out.add(info);
        }
        return HttpStandIn.ok(out);
    }

    /** A comment on a post (rid: an answer to that comment). */
    private JsonObject reply(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject feed = feed(user, request.get("fid", ""));
        String content = request.get("content", "").trim();
        if (content.isEmpty()) throw new Failure(40041, "请输入评论内容");
        JsonArray replies = store.list("feed_reply");
        synchronized (replies) {
            JsonObject reply = new JsonObject();
            reply.addProperty("rid", HomeHandlers.nextId(replies, "rid"));
            reply.addProperty("fid", feed.get("fid").getAsInt());
            reply.addProperty("prid", Integer.parseInt(request.get("rid", "0")));
            reply.add("uid", user.get("user_id"));
            reply.addProperty("content", content);
            reply.addProperty("created", System.currentTimeMillis() / 1000);
            reply.add("praisers", new JsonArray());
            replies.add(reply);
            return HttpStandIn.ok(replyView(user, reply));
        }
    }

    private JsonObject replies(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject feed = feed(user, request.get("fid", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("feed_reply")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("fid").getAsString().equals(feed.get("fid").getAsString())) out.add(replyView(user, r));
        }
        return HttpStandIn.ok(out);
    }

    /** A comment as ReplyData reads it. */
    private JsonObject replyView(JsonObject user, JsonObject r) {
        JsonObject u = userById(r.get("uid").getAsInt());
        JsonObject v = new JsonObject();
        v.add("rid", r.get("rid"));
        v.add("fid", r.get("fid"));
        v.add("prid", r.get("prid"));
        v.add("uid", u.get("user_id"));
        v.addProperty("muid", u.get("muid").getAsInt());
        v.add("uname", u.get("uname"));
        v.addProperty("avatar", "");
        v.add("content", r.get("content"));
        v.addProperty("client_type", ANDROID);
        v.add("created", r.get("created"));
        v.addProperty("create", time(r.get("created").getAsLong()));
        v.addProperty("create_sg", time(r.get("created").getAsLong()));
        JsonArray praisers = r.getAsJsonArray("praisers");
        v.addProperty("praisenum", praisers.size());
        v.addProperty("praise", contains(praisers, user.get("user_id").getAsString()) ? 1 : 0);
        return v;
    }

    private JsonObject newFeed(JsonObject user, String content) {
        JsonObject feed = new JsonObject();
        feed.add("qz_id", user.get("qz_id"));
        feed.add("uid", user.get("user_id"));
        feed.addProperty("content", content);
        feed.addProperty("created", System.currentTimeMillis() / 1000);
        feed.add("likers", new JsonArray());
        feed.add("collectors", new JsonArray());
        feed.add("shares", new JsonArray());
        return feed;
    }

    /** A post as FeedData reads it, for the user who asks. */
    JsonObject view(JsonObject user, JsonObject f) {
        JsonObject u = userById(f.get("uid").getAsInt());
        JsonObject v = new JsonObject();
        v.add("fid", f.get("fid"));
        v.addProperty("feed_type", "speak");
        v.add("uid", u.get("user_id"));
        v.add("muid", u.get("muid"));
        v.add("uname", u.get("uname"));
        v.addProperty("avatar", "");
        v.addProperty("isRecord", 0);
        v.add("content", f.get("content"));
        v.addProperty("client_type", String.valueOf(ANDROID));
        v.addProperty("create", time(f.get("created").getAsLong()));
        v.addProperty("create_sg", time(f.get("created").getAsLong()));
        v.addProperty("hasfile", f.getAsJsonArray("images").size() > 0 ? "1" : "0");
        String me = user.get("user_id").getAsString();
        v.addProperty("like", contains(f.getAsJsonArray("likers"), me) ? "1" : "0");
        v.addProperty("lnum", String.valueOf(f.getAsJsonArray("likers").size()));
        v.addProperty("fav", contains(f.getAsJsonArray("collectors"), me) ? "1" : "0");
        v.addProperty("fnum", String.valueOf(f.getAsJsonArray("collectors").size()));
        v.addProperty("snum", f.getAsJsonArray("shares").size());
        int replies = 0;
        for (JsonElement e : store.list("feed_reply")) {
            if (e.getAsJsonObject().get("fid").getAsString().equals(f.get("fid").getAsString())) replies++;
        }
        v.addProperty("rnum", String.valueOf(replies));
        String[] kinds = {"customer", "contact", "clue", "business", "task", "schedule"};
        String[] lists = {"accountList", "contactList", "leadList", "opportunityList", "taskList", "scheduleList"};
        for (int i = 0; i < RELATIONS.length; i++) {
            JsonArray related = new JsonArray();
            for (JsonElement id : f.getAsJsonArray(RELATIONS[i])) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", id.getAsInt());
                for (JsonObject stored : of(kinds[i], user, "ID", id.getAsString())) o.add("Name", stored.get("Name"));
                related.add(o);
            }
            v.add(lists[i], related);
            v.addProperty(RELATIONS[i].equals("opportunity") ? "opportunityNum" : RELATIONS[i] + "Num", String.valueOf(related.size()));
        }
        v.addProperty("sendScopeNum", String.valueOf(f.getAsJsonArray("scope").size()));
        if (f.has("shared")) {
            for (JsonElement e : store.list("feed")) {
                if (e.getAsJsonObject().get("fid").equals(f.get("shared"))) v.add("sfeed", view(user, e.getAsJsonObject()));
            }
        }
        int read = 0;
        for (JsonElement e : f.getAsJsonArray("receipts")) read += e.getAsJsonObject().get("read").getAsInt();
        v.addProperty("receiptReadNum", String.valueOf(read));
        return v;
    }

    private JsonObject feed(JsonObject user, String fid) throws Failure {
        for (JsonElement e : store.list("feed")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("fid").getAsString().equals(fid) && HomeHandlers.sameQz(f, user)) return f;
        }
        throw new Failure(40404, "该发言已被删除");
    }

    /** Stored records of a kind in the user's enterprise whose field has the value. */
    private List<JsonObject> of(String kind, JsonObject user, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (HomeHandlers.sameQz(o, user) && o.has(field) && o.get(field).getAsString().equals(value)) found.add(o);
        }
        return found;
    }

    private JsonObject userById(int id) {
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == id) return e.getAsJsonObject();
        }
        for (JsonElement e : store.list("user")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == id) return e.getAsJsonObject();
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("user_id", id);
        unknown.addProperty("muid", String.valueOf(id));
        unknown.addProperty("uname", "");
        return unknown;
    }

    /** Ids as the app sends them: "0" for none, else comma separated. */
    static JsonArray ids(String list) {
        JsonArray ids = new JsonArray();
        for (String s : list.split(",")) {
            s = s.trim();
            if (!s.isEmpty() && !s.equals("0")) ids.add(Integer.parseInt(s));
        }
        return ids;
    }

    private static List<String> files(Request request) {
        List<String> names = new ArrayList<>();
        for (String v : request.fields.values()) if (v.startsWith("file:")) names.add(v.split(":")[1]);
        return names;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static JsonArray toArray(Set<Integer> ids) {
        JsonArray a = new JsonArray();
        for (int id : ids) a.add(id);
        return a;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static String now() {
        return time(System.currentTimeMillis() / 1000);
    }
}
