/*
 * Part of the stand-in HTTP server (see HttpStandIn): the file library (销售资料库) of the old ESN stack
 * (GET /esn/Doc/<action>, youpu library screens) and the file upload behind it (POST /esn/Filesys/uploadFile,
 * multipart). An uploaded file is a record of kind "upload" (fid, name, size, uploader, its bytes in Base64);
 * registering it in the library (Doc/upload) makes a record of kind "doc" with the first/second/third type the app
 * sent. A follow is a record of kind "doc_follow", a download (Doc/download: the file's bytes) one of kind
 * "doc_download". Replies carry the FileModel fields (library/model/FileModel) the screens read. No preview page
 * is made of a file.
 *
 * Also the face-to-face group of the same stack (youpu facetoface, POST/GET /esn/Im/<action>): colleagues near
 * each other who enter the same four digits within FACE_MINUTES see one discussion group (kind "discussion":
 * the digits, where and when it was made, who entered them, who joined) and join it. And what the QR scan
 * (esn/scan/ScanResult) posts: joining an enterprise from its invitation code (User/qcJoinQz: an application,
 * the "apply" record join_enterprise makes too), a team's invitation (Group/getAcceptData: the stand-in holds
 * no team codes, nothing in the program makes them) and the user's enterprises (Quanzi/getQzList).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class LibraryHandlers {

    /** How long (minutes) and how near (metres) a face-to-face number finds the same group. */
    static final int FACE_MINUTES = 10, FACE_METRES = 1000;
    /** Rows a page of dirlist and searchlist holds. */
    static final int PAGE_SIZE = 20;
    /** The library's own folders of "我的文档" (LibraryListFragment): my folder, followed, downloaded. */
    static final int MY_FOLDER = -1, FOLLOWED = -2, DOWNLOADED = -3;

    private final Store store;

    LibraryHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("uploadFile", this::uploadFile);
        server.on("upload", this::upload);
        server.on("dirlist", this::dirlist);
        server.on("searchlist", this::searchlist);
        server.on("preview", this::preview);
        server.on("viewcode", request -> {
            store.user(request);
            JsonObject code = new JsonObject();
            code.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            return HttpStandIn.ok(code);
        });
        server.on("follow", this::follow);
        server.on("deletedoc", this::delete);
        server.onRaw("download", this::download);
        server.on("qcJoinQz", this::qcJoinQz);
        server.on("getAcceptData", request -> {
            store.user(request);
            throw new Failure(40051, "二维码已失效");
        });
        server.on("getQzList", this::qzList);
        server.on("getFaceToFaceDg", this::faceToFace);
        server.on("addDiscussionGroupMember", this::addMembers);
        server.on("getDiscussionGroupMember", request -> {
            JsonObject user = store.user(request);
            JsonArray members = new JsonArray();
            for (JsonElement id : discussion(user, request.get("groupId", "")).getAsJsonArray("members")) {
                members.add(member(id.getAsInt()));
            }
            return HttpStandIn.ok(members);
        });
        server.on("initWin", request -> {
            JsonObject user = store.user(request);
            String fid = request.get("fid", "");
            if (!fid.startsWith("tg_")) throw new Failure(40041, "会话不存在");
            JsonObject group = discussion(user, fid.substring(3));
            JsonObject win = new JsonObject();
            win.add("im_vc", group.get("vc"));
            return HttpStandIn.ok(win);
        });
    }

    /** Applies to join the enterprise of a scanned invitation code (companyId, inviteMemberId). */
    private JsonObject qcJoinQz(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject enterprise = store.enterprise(number(request, "companyId"));
        if (enterprise == null) throw new Failure(30004, "企业不存在");
        if (AccountHandlers.membershipOf(user, enterprise.get("qz_id").getAsInt()) != null) throw new Failure(30005, "您已在该企业中");
        RegisterHandlers.apply(store, user, enterprise);
        return HttpStandIn.ok(new JsonObject());
    }

    /** The user's enterprise (joined) and those applied to, as QuanziData reads them. */
    private JsonObject qzList(Request request) throws Failure {
        JsonObject user = store.user(request);
        List<Integer> ids = new ArrayList<>();
        ids.add(user.get("qz_id").getAsInt());
        for (JsonElement e : store.list("apply")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("user_id").equals(user.get("user_id"))) ids.add(a.get("qz_id").getAsInt());
        }
        JsonArray list = new JsonArray();
        for (int qzId : ids) {
            JsonObject enterprise = store.enterprise(qzId);
            if (enterprise == null) continue;
            int members = 0;
            for (JsonElement u : store.seed.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("qz_id").getAsInt() == qzId) members++;
            }
            JsonObject qz = new JsonObject();
            for (String k : new String[]{"qz_id", "qz_name", "short_name"}) qz.add(k, enterprise.get(k));
            qz.addProperty("memeber_num", members);
            qz.addProperty("joined", qzId == user.get("qz_id").getAsInt() ? 1 : 0);
            list.add(qz);
        }
        return HttpStandIn.ok(list);
    }

    /**
     * The group of the digits (num) that a colleague entered near here (lat, lng) within FACE_MINUTES, or a new
     * one made by the user; the user is added to those who entered them (memberList, shown on the screen).
     * firstJoin is 1 on the reply that made the group.
     */
    private JsonObject faceToFace(Request request) throws Failure {
        JsonObject user = store.user(request);
        String num = request.get("num", "");
        if (!num.matches("\\d{4}")) throw new Failure(40042, "请输入4位数字");
        double lat = Double.parseDouble(request.get("lat", "0")), lng = Double.parseDouble(request.get("lng", "0"));
        long now = System.currentTimeMillis() / 1000;
        JsonArray groups = store.list("discussion");
        synchronized (groups) {
            JsonObject group = null;
            for (JsonElement e : groups) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("qz_id").equals(user.get("qz_id")) && g.get("num").getAsString().equals(num)
                        && now - g.get("created").getAsLong() <= FACE_MINUTES * 60
                        && metres(lat, lng, g.get("lat").getAsDouble(), g.get("lng").getAsDouble()) <= FACE_METRES) {
                    group = g;
                }
            }
            boolean made = group == null;
            if (made) {
                group = new JsonObject();
                group.addProperty("id", nextId(groups, "id"));
                group.add("qz_id", user.get("qz_id"));
                group.add("creator_id", user.get("user_id"));
                group.addProperty("num", num);
                group.addProperty("lat", lat);
                group.addProperty("lng", lng);
                group.addProperty("created", now);
                group.addProperty("vc", UUID.randomUUID().toString().replace("-", ""));
                group.add("present", new JsonArray());
                group.add("members", new JsonArray());
                groups.add(group);
            }
            if (!group.getAsJsonArray("present").contains(user.get("user_id"))) {
                group.getAsJsonArray("present").add(user.get("user_id"));
            }
            JsonObject data = discussionData(group);
            data.addProperty("firstJoin", made ? 1 : 0);
            return HttpStandIn.ok(data);
        }
    }

    /** Adds colleagues (memberIds, comma separated) to a group: data {memberIds: [those added], name}. */
    private JsonObject addMembers(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject group = discussion(user, request.get("groupId", ""));
        JsonArray added = new JsonArray();
        synchronized (store.list("discussion")) {
            JsonArray members = group.getAsJsonArray("members");
            for (String id : request.get("memberIds", "").split(",")) {
                JsonObject colleague = colleague(user, id.trim());
                if (colleague == null) throw new Failure(40043, "成员不存在");
                if (!members.contains(colleague.get("user_id"))) members.add(colleague.get("user_id"));
                added.add(colleague.get("user_id"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("memberIds", added);
        data.add("name", discussionData(group).get("name"));
        return HttpStandIn.ok(data);
    }

    /** A group as DiscussionGData reads it; named after those who joined, else those who entered the digits. */
    private JsonObject discussionData(JsonObject group) {
        JsonObject data = new JsonObject();
        data.add("id", group.get("id"));
        data.add("qz_id", group.get("qz_id"));
        data.add("creator_id", group.get("creator_id"));
        data.addProperty("memberCount", group.getAsJsonArray("members").size());
        JsonArray present = new JsonArray();
        StringBuilder name = new StringBuilder();
        JsonArray named = group.getAsJsonArray("members").size() > 0 ? group.getAsJsonArray("members")
                : group.getAsJsonArray("present");
        for (JsonElement id : group.getAsJsonArray("present")) present.add(member(id.getAsInt()));
        for (JsonElement id : named) name.append(name.length() > 0 ? "、" : "").append(member(id.getAsInt()).get("name").getAsString());
        data.addProperty("name", name.toString());
        data.add("memberList", present);
        return data;
    }

    private JsonObject discussion(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("discussion")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("id").getAsString().equals(id) && g.get("qz_id").equals(user.get("qz_id"))) return g;
        }
        throw new Failure(40041, "讨论组不存在");
    }

    private JsonObject colleague(JsonObject user, String id) {
        for (JsonElement u : store.seed.getAsJsonArray("users")) {
            JsonObject c = u.getAsJsonObject();
            if (c.get("user_id").getAsString().equals(id) && AccountHandlers.membershipOf(c, user.get("qz_id").getAsInt()) != null) return c;
        }
        return null;
    }

    /** A user as the group's member list reads it (id, name, avatar). */
    private JsonObject member(int userId) {
        JsonObject member = new JsonObject();
        for (JsonElement u : store.seed.getAsJsonArray("users")) {
            JsonObject c = u.getAsJsonObject();
            if (c.get("user_id").getAsInt() == userId) {
                member.add("id", c.get("user_id"));
                member.add("name", c.get("uname"));
                member.addProperty("avatar", c.has("avatar_middle") ? c.get("avatar_middle").getAsString() : "");
            }
        }
        return member;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Keeps an uploaded file (field "file" = "file:<name>:<size>") and answers its FileInfo (fid, fname). */
    private JsonObject uploadFile(Request request) throws Failure {
        JsonObject user = store.user(request);
        String file = request.get("file", "");
        if (!file.startsWith("file:")) throw new Failure(40031, "请选择要上传的文件");
        int sizeAt = file.lastIndexOf(':');
        // The multipart reader keeps the part's file name as ISO-8859-1 text; the app sends it in UTF-8.
        String name = new String(file.substring(5, sizeAt).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        JsonArray uploads = store.list("upload");
        synchronized (uploads) {
            JsonObject upload = new JsonObject();
            upload.addProperty("fid", nextId(uploads, "fid"));
            upload.addProperty("fname", name);
            upload.addProperty("size", Long.parseLong(file.substring(sizeAt + 1)));
            upload.addProperty("content", Base64.getEncoder().encodeToString(request.files.get("file")));
            upload.add("muid", user.get("user_id"));
            upload.add("qz_id", user.get("qz_id"));
            upload.addProperty("created", System.currentTimeMillis() / 1000);
            uploads.add(upload);
            JsonObject info = new JsonObject();
            info.add("fid", upload.get("fid"));
            info.add("fname", upload.get("fname"));
            return HttpStandIn.ok(info);
        }
    }

    /** Puts an uploaded file of the user's (fid, fname) into the library under the types sent. */
    private JsonObject upload(Request request) throws Failure {
        JsonObject user = store.user(request);
        int fid = number(request, "fid");
        JsonObject upload = null;
        for (JsonElement e : store.list("upload")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("fid").getAsInt() == fid && u.get("muid").equals(user.get("user_id"))) upload = u;
        }
        if (upload == null) throw new Failure(40032, "文件不存在");
        JsonArray docs = store.list("doc");
        synchronized (docs) {
            for (JsonElement e : docs) {
                if (e.getAsJsonObject().get("fid").getAsInt() == fid) throw new Failure(40033, "文件已在文库中");
            }
            String fname = request.get("fname", upload.get("fname").getAsString());
            int dot = fname.lastIndexOf('.');
            JsonObject doc = new JsonObject();
            doc.addProperty("fid", fid);
            doc.addProperty("filename", dot > 0 ? fname.substring(0, dot) : fname);
            doc.addProperty("fileext", dot > 0 ? fname.substring(dot + 1).toLowerCase(Locale.ROOT) : "");
            doc.add("filesize", upload.get("size"));
            doc.add("muid", user.get("user_id"));
            doc.add("uname", user.get("uname"));
            doc.add("qz_id", user.get("qz_id"));
            doc.add("created", upload.get("created"));
            doc.addProperty("first_type", number(request, "first_type"));
            doc.addProperty("second_type", number(request, "second_type"));
            doc.addProperty("third_type", number(request, "third_type"));
            docs.add(doc);
            return HttpStandIn.ok(fileModel(user, doc));
        }
    }

    /** One folder level: data {dir: [DirModel], list: [FileModel]}. No folders are made through the app. */
    private JsonObject dirlist(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = new JsonObject();
        data.add("dir", new JsonArray());
        JsonArray list = new JsonArray();
        if (!"0".equals(request.get("show_file", "1"))) {
            for (JsonObject doc : page(request, inFolder(user, request, null))) list.add(fileModel(user, doc));
        }
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /** The files of the folder (types sent) whose name holds the keywords: data [FileModel]. */
    private JsonObject searchlist(Request request) throws Failure {
        JsonObject user = store.user(request);
        String keywords = request.get("keywords", "").trim();
        JsonArray list = new JsonArray();
        for (JsonObject doc : page(request, inFolder(user, request, keywords))) list.add(fileModel(user, doc));
        return HttpStandIn.ok(list);
    }

    /** The files named by fids (comma separated) that the user may see: data [FileModel]. */
    private JsonObject preview(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray list = new JsonArray();
        for (String fid : request.get("fids", "").split(",")) {
            JsonObject doc = doc(user, fid.trim());
            if (doc != null) list.add(fileModel(user, doc));
        }
        if (list.size() == 0) throw new Failure(40032, "文件不存在");
        return HttpStandIn.ok(list);
    }

    /** The bytes of a library file the user may see (fid), as uploaded; the download is kept for "我下载的". */
    private HttpStandIn.Raw download(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject doc = doc(user, request.get("fid", ""));
        if (doc == null) throw new Failure(404, "文件不存在");
        String content = null;
        for (JsonElement e : store.list("upload")) {
            if (e.getAsJsonObject().get("fid").equals(doc.get("fid"))) content = e.getAsJsonObject().get("content").getAsString();
        }
        JsonArray downloads = store.list("doc_download");
        synchronized (downloads) {
            if (downloaded(user, doc) == null) {
                JsonObject d = new JsonObject();
                d.add("fid", doc.get("fid"));
                d.add("muid", user.get("user_id"));
                downloads.add(d);
            }
        }
        return new HttpStandIn.Raw("application/octet-stream", Base64.getDecoder().decode(content));
    }

    /** Follows (is_follow=1) or stops following (0) a file. */
    private JsonObject follow(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject doc = doc(user, request.get("fid", ""));
        if (doc == null) throw new Failure(40032, "文件不存在");
        JsonArray follows = store.list("doc_follow");
        synchronized (follows) {
            JsonObject follow = following(user, doc);
            if ("1".equals(request.get("is_follow"))) {
                if (follow == null) {
                    follow = new JsonObject();
                    follow.add("fid", doc.get("fid"));
                    follow.add("muid", user.get("user_id"));
                    follow.addProperty("ref_time", System.currentTimeMillis() / 1000);
                    follows.add(follow);
                }
            } else if (follow != null) {
                follows.remove(follow);
            }
        }
        return HttpStandIn.ok(fileModel(user, doc));
    }

    /** Takes a file of the user's own out of the library; answers the file as it was. */
    private JsonObject delete(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject doc = doc(user, request.get("fid", ""));
        if (doc == null) throw new Failure(40032, "文件不存在");
        if (!doc.get("muid").equals(user.get("user_id"))) throw new Failure(40034, "只能删除自己上传的文件");
        JsonObject model = fileModel(user, doc);
        JsonArray docs = store.list("doc");
        synchronized (docs) {
            docs.remove(doc);
        }
        JsonArray follows = store.list("doc_follow");
        synchronized (follows) {
            for (int i = follows.size() - 1; i >= 0; i--) {
                if (follows.get(i).getAsJsonObject().get("fid").equals(doc.get("fid"))) follows.remove(i);
            }
        }
        return HttpStandIn.ok(model);
    }

    /**
     * The files of a folder, newest first: first_type 0 = all the user may see, 1/2 = the enterprise's/team's
     * files under the second and third type sent, 3 = the user's own ("我关注的" = the followed ones, "我下载的"
     * = the downloaded ones). keywords (may be null) narrows by name.
     */
    private List<JsonObject> inFolder(JsonObject user, Request request, String keywords) {
        int first = number(request, "first_type"), second = number(request, "second_type");
        int third = number(request, "third_type");
        List<JsonObject> files = new ArrayList<>();
        for (JsonElement e : store.list("doc")) {
            JsonObject doc = e.getAsJsonObject();
            if (!visible(user, doc)) continue;
            boolean mine = doc.get("muid").equals(user.get("user_id"));
            boolean in;
            if (first == 0) {
                in = true;
            } else if (first == 3) {
                in = second == FOLLOWED ? following(user, doc) != null : second == DOWNLOADED ? downloaded(user, doc) != null : mine;
            } else {
                in = doc.get("first_type").getAsInt() == first
                        && (second == 0 || doc.get("second_type").getAsInt() == second)
                        && (third == 0 || doc.get("third_type").getAsInt() == third);
            }
            if (in && (keywords == null || doc.get("filename").getAsString().contains(keywords))) files.add(0, doc);
        }
        return files;
    }

    private List<JsonObject> page(Request request, List<JsonObject> files) {
        int page = Math.max(1, number(request, "page"));
        int from = Math.min(files.size(), (page - 1) * PAGE_SIZE);
        return files.subList(from, Math.min(files.size(), from + PAGE_SIZE));
    }

    /** The enterprise's and team's files, and the user's own "my documents". */
    private static boolean visible(JsonObject user, JsonObject doc) {
        return doc.get("qz_id").equals(user.get("qz_id"))
                && (doc.get("first_type").getAsInt() != 3 || doc.get("muid").equals(user.get("user_id")));
    }

    private JsonObject doc(JsonObject user, String fid) {
        for (JsonElement e : store.list("doc")) {
            JsonObject doc = e.getAsJsonObject();
            if (doc.get("fid").getAsString().equals(fid) && visible(user, doc)) return doc;
        }
        return null;
    }

    private JsonObject following(JsonObject user, JsonObject doc) {
        for (JsonElement e : store.list("doc_follow")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("fid").equals(doc.get("fid")) && f.get("muid").equals(user.get("user_id"))) return f;
        }
        return null;
    }

    private JsonObject downloaded(JsonObject user, JsonObject doc) {
        for (JsonElement e : store.list("doc_download")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("fid").equals(doc.get("fid")) && d.get("muid").equals(user.get("user_id"))) return d;
        }
        return null;
    }

    /** A doc as FileModel reads it; extflag is the icon index of ESNConstants.ICON (-1 = other). */
    private JsonObject fileModel(JsonObject user, JsonObject doc) {
        JsonObject model = new JsonObject();
        for (String k : new String[]{"fid", "filename", "fileext", "filesize", "muid", "uname", "created"}) {
            model.add(k, doc.get(k));
        }
        model.addProperty("extflag", extflag(doc.get("fileext").getAsString()));
        JsonObject follow = following(user, doc);
        model.addProperty("follow_status", follow == null ? 0 : 1);
        model.add("ref_time", follow == null ? doc.get("created") : follow.get("ref_time"));
        model.addProperty("can_delete", doc.get("muid").equals(user.get("user_id")) ? 1 : 0);
        model.addProperty("can_download", 1);
        return model;
    }

    private static int extflag(String ext) {
        String[][] kinds = {{"doc", "docx", "wps"}, {"ppt", "pptx"}, {"xls", "xlsx", "csv"}, {"txt"}, {"pdf"},
                {"rar", "zip", "7z"}, {"mp4", "3gp", "avi", "mov"}, {"jpg", "jpeg", "png", "gif", "bmp"},
                {"mp3", "amr", "wav", "aac", "m4a"}};
        for (int i = 0; i < kinds.length; i++) {
            for (String k : kinds[i]) {
                if (k.equals(ext)) return i;
            }
        }
        return -1;
    }

    private static int number(Request request, String name) {
        try {
            return Integer.parseInt(request.get(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int nextId(JsonArray records, String key) {
        int max = 0;
        for (JsonElement e : records) max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }
}
