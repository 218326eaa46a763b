/*
 * Part of the stand-in HTTP server (see HttpStandIn): follow-up records (跟踪记录). Saving one on an object
 * (save_record: param {ID: the object, objType, data: RecordAdd}, photos as file parts), a record
 * (get_record_detail: ID), deleting one (delete_record), comments (save_record_comment: ID, content, toComment;
 * del_record_comment: ID), likes (save_record_like: ID, cancel 1 = take back) and the lists (get_record_list,
 * record_list: objType, ID, user, page, rowsPerPage). Records are records of kind "record" (per enterprise),
 * their comments of kind "record_comment".
 */
package standin;

import static standin.HomeHandlers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class RecordHandlers {

    private final Store store;

    RecordHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("save_record", this::save);
        server.on("get_record_detail", request -> {
            JsonObject user = store.user(request);
            return HttpStandIn.ok(view(user, record(user, request.get("ID", ""))));
        });
        server.on("delete_record", this::delete);
        server.on("save_record_comment", this::comment);
        server.on("del_record_comment", this::deleteComment);
        server.on("save_record_like", this::like);
        server.on("get_record_list", this::list);
        server.on("record_list", this::list);
    }

    private JsonObject save(Request request) throws Failure {
        JsonObject user = store.user(request);
        String raw = request.get("data", "");
        if (!raw.startsWith("{")) throw new Failure(40050, "记录参数错误");
        JsonObject data = JsonParser.parseString(raw).getAsJsonObject();
        String content = text(data, "Content").trim();
        JsonArray files = new JsonArray();
        for (String v : request.fields.values()) if (v.startsWith("file:")) files.add(v.split(":")[1]);
        if (content.isEmpty() && files.size() == 0) throw new Failure(40051, "请输入记录内容");
        JsonObject record = new JsonObject();
        record.add("qz_id", user.get("qz_id"));
        record.add("user_id", user.get("user_id"));
        record.addProperty("objType", Integer.parseInt(request.get("objType", "0")));
        record.addProperty("objID", request.get("ID", "0"));
        record.addProperty("Type", data.has("Type") ? data.get("Type").getAsInt() : 1);
        record.addProperty("Content", content);
        for (String k : new String[]{"Lat", "Lng", "Address"}) record.addProperty(k, text(data, k));
        record.addProperty("IsVisit", data.has("IsVisit") && data.get("IsVisit").getAsBoolean() ? 1 : 0);
        record.add("files", files);
        record.add("likers", new JsonArray());
        record.addProperty("created", System.currentTimeMillis() / 1000);
        JsonArray records = store.list("record");
        synchronized (records) {
            record.addProperty("ID", HomeHandlers.nextId(records, "ID"));
            records.add(record);
        }
        return HttpStandIn.ok(view(user, record));
    }

    /** Only the writer deletes a record; its comments go with it. */
    private JsonObject delete(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject record = record(user, request.get("ID", ""));
        if (record.get("user_id").getAsInt() != user.get("user_id").getAsInt()) throw new Failure(40352, "只能删除自己的记录");
        JsonArray records = store.list("record");
        synchronized (records) {
            records.remove(record);
        }
        JsonArray comments = store.list("record_comment");
        synchronized (comments) {
            for (Iterator<JsonElement> it = comments.iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("record").getAsInt() == record.get("ID").getAsInt()) it.remove();
            }
        }
        return HttpStandIn.ok(new JsonObject());
    }

    private JsonObject comment(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject record = record(user, request.get("ID", ""));
        String content = request.get("content", "").trim();
        if (content.isEmpty()) throw new Failure(40053, "请输入评论内容");
        JsonArray comments = store.list("record_comment");
        synchronized (comments) {
            JsonObject comment = new JsonObject();
            comment.addProperty("ID", HomeHandlers.nextId(comments, "ID"));
            comment.add("record", record.get("ID"));
            comment.add("user_id", user.get("user_id"));
            comment.addProperty("Content", content);
            String to = request.get("toComment", "");
            for (JsonElement e : comments) {
                if (e.getAsJsonObject().get("ID").getAsString().equals(to)) comment.add("to_user", e.getAsJsonObject().get("user_id"));
            }
            comment.addProperty("created", System.currentTimeMillis() / 1000);
            comments.add(comment);
            return HttpStandIn.ok(commentView(comment));
        }
    }

    /** Only the comment's writer deletes it. */
    private JsonObject deleteComment(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray comments = store.list("record_comment");
        synchronized (comments) {
            for (Iterator<JsonElement> it = comments.iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (!c.get("ID").getAsString().equals(request.get("ID", ""))) continue;
                record(user, c.get("record").getAsString());
                if (c.get("user_id").getAsInt() != user.get("user_id").getAsInt()) throw new Failure(40353, "只能删除自己的评论");
                it.remove();
                return HttpStandIn.ok(new JsonObject());
            }
        }
        throw new Failure(40454, "该评论不存在");
    }

    private JsonObject like(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject record = record(user, request.get("ID", ""));
        JsonArray likers = record.getAsJsonArray("likers");
        synchronized (likers) {
            for (Iterator<JsonElement> it = likers.iterator(); it.hasNext(); ) {
                if (it.next().getAsInt() == user.get("user_id").getAsInt()) it.remove();
            }
            if (!"1".equals(request.get("cancel", "0"))) likers.add(user.get("user_id"));
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** The records of an object (objType, ID) or of a user (user), newest first, a page. */
    private JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        int objType = Integer.parseInt(request.get("objType", "0"));
        String objId = request.get("ID", "0");
        String writer = request.get("user", "0");
        JsonArray all = new JsonArray();
        JsonArray records = store.list("record");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (!HomeHandlers.sameQz(r, user)) continue;
            if (objType != 0 && (r.get("objType").getAsInt() != objType || !"0".equals(objId) && !r.get("objID").getAsString().equals(objId))) continue;
            if (!"0".equals(writer) && !r.get("user_id").getAsString().equals(writer)) continue;
            all.add(view(user, r));
        }
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", HomeHandlers.now());
        data.addProperty("count", all.size());
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
    }

    /** A record as RecordObject reads it, for the user who asks. */
    private JsonObject view(JsonObject user, JsonObject r) {
        JsonObject v = new JsonObject();
        v.add("ID", r.get("ID"));
        v.add("Type", r.get("Type"));
        Date created = new Date(r.get("created").getAsLong() * 1000);
        JsonObject time = new JsonObject();
        time.addProperty("Time", new SimpleDateFormat("HH:mm", Locale.CHINA).format(created));
        time.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(created));
        time.addProperty("Week", new SimpleDateFormat("EEEE", Locale.CHINA).format(created));
        time.addProperty("DetailTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(created));
        v.add("Time", time);
        v.add("Content", r.get("Content"));
        v.add("File", new JsonArray());
        for (String k : new String[]{"Lat", "Lng", "Address"}) v.add(k, r.get(k));
        v.add("OwnerID", person(r.get("user_id").getAsInt()));
        JsonArray likes = new JsonArray();
        boolean liked = false;
        for (JsonElement id : r.getAsJsonArray("likers")) {
            likes.add(person(id.getAsInt()));
            liked |= id.getAsInt() == user.get("user_id").getAsInt();
        }
        v.add("Like", likes);
        v.addProperty("IsFavour", liked ? 1 : 0);
        JsonArray comments = new JsonArray();
        for (JsonElement e : store.list("record_comment")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("record").getAsInt() == r.get("ID").getAsInt()) comments.add(commentView(c));
        }
        v.add("Comment", comments);
        v.addProperty("CanDel", r.get("user_id").getAsInt() == user.get("user_id").getAsInt() ? 1 : 0);
        if (r.get("objType").getAsInt() == 1) {
            for (JsonElement e : store.list("customer")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("ID").getAsString().equals(r.get("objID").getAsString()) || !HomeHandlers.sameQz(c, user)) continue;
                JsonObject from = new JsonObject();
                from.add("Name", c.get("Name"));
                from.addProperty("ObjType", 1);
                from.addProperty("ObjID", c.get("ID").getAsInt());
                v.add("From", from);
            }
        }
        return v;
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject v = new JsonObject();
        v.add("ID", c.get("ID"));
        v.add("OwnerID", person(c.get("user_id").getAsInt()));
        v.addProperty("Time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(c.get("created").getAsLong() * 1000)));
        v.add("Content", c.get("Content"));
        if (c.has("to_user")) {
            JsonObject to = new JsonObject();
            to.add("ID", c.get("to_user"));
            to.add("Name", person(c.get("to_user").getAsInt()).get("Name"));
            v.add("ToUser", to);
        }
        return v;
    }

    private JsonObject person(int id) {
        JsonObject p = new JsonObject();
        p.addProperty("ID", id);
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsInt() != id) continue;
            p.add("Name", u.get("uname"));
            p.addProperty("Avatar", "");
            p.add("Mobile", u.get("mobile"));
        }
        return p;
    }

    private JsonObject record(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("record")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("ID").getAsString().equals(id) && HomeHandlers.sameQz(r, user)) return r;
        }
        throw new Failure(40453, "该记录已被删除");
    }
}
