/*
 * Part of the stand-in HTTP server (see HttpStandIn): the enterprise's people, from the seed's users and
 * departments. The address book, the colleague and department pickers, the user cards of the "me" screens,
 * and the edits of the user's own name, gender, signature and head image (kept on the user).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class PeopleHandlers {

    private final Store store;
    private final CustomerHandlers customers;

    PeopleHandlers(Store store) {
        this.store = store;
        this.customers = new CustomerHandlers(store);
    }

    void register(HttpStandIn server) {
        server.on("mail_list", request -> {
            JsonObject user = store.user(request);
            JsonArray list = new JsonArray();
            for (JsonObject u : colleagues(user)) list.add(mailObject(u));
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("deptID", user.get("dept_id"));
            data.addProperty("version", String.valueOf(list.size()));
            return HttpStandIn.ok(data);
        });
        // The users one may hand work to (the pickers' first page): an administrator every colleague, others those
        // of their own department.
        server.on("my_depart_users", request -> {
            JsonObject user = store.user(request);
            if (user.get("isadmin").getAsInt() != 1) {
                return HttpStandIn.ok(department(user, user.get("dept_id").getAsInt(), false, false));
            }
            JsonArray users = new JsonArray();
            for (JsonObject u : colleagues(user)) users.add(mailObject(u));
            JsonObject data = new JsonObject();
            data.add("users", users);
            data.add("depts", new JsonArray());
            return HttpStandIn.ok(data);
        });
        server.on("get_department_list_key_code", request -> departmentOf(request, false));
        server.on("get_department_list_key", request -> departmentOf(request, "1".equals(request.get("onlyDepts"))));
        server.on("get_department_bean_list_key", request -> departmentOf(request, true));
        server.on("get_users_info_by_ids", this::usersByIds);
        server.on("get_user_content", this::userCard);
        server.on("get_user_content_set", request -> {
            JsonObject user = store.user(request);
            return HttpStandIn.ok(personel(colleague(user, request.get("ID", user.get("user_id").getAsString()))));
        });
        server.on("get_user_content_save", this::saveUser);
        server.on("save_user_headimage", request -> {
            JsonObject user = store.user(request);
            String avatar = request.get("avatar", request.get("file", ""));
            if (!avatar.startsWith("file:")) throw new Failure(40010, "请选择头像图片");
            user.addProperty("avatar_file", avatar);
            return HttpStandIn.ok(new JsonObject());
        });
    }

    /**
     * The members of the user's enterprise (AccountHandlers.memberships); one whose current enterprise is another
     * is shown as a member of this one (its department and role here).
     */
    private Iterable<JsonObject> colleagues(JsonObject user) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        int qzId = user.get("qz_id").getAsInt();
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject m = AccountHandlers.membershipOf(u, qzId);
            if (u.get("qz_id").getAsInt() == qzId) {
                out.add(u);
            } else if (m != null) {
                JsonObject here = u.deepCopy();
                for (String k : new String[]{"qz_id", "dept_id", "isadmin"}) here.add(k, m.get(k));
                out.add(here);
            }
        }
        return out;
    }

    private JsonObject colleague(JsonObject user, String id) throws Failure {
        for (JsonObject u : colleagues(user)) {
            if (u.get("user_id").getAsString().equals(id)) return u;
        }
        throw new Failure(40402, "该用户不存在");
    }

    /** A user who applied to join the user's enterprise and waits (an "apply" record; the join notice opens the card), or null. */
    private JsonObject applicant(JsonObject user, String id) {
        for (JsonElement e : store.list("apply")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("qz_id").getAsInt() != user.get("qz_id").getAsInt() || !a.get("user_id").getAsString().equals(id)) continue;
            for (JsonElement u : store.seed.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("user_id").getAsString().equals(id)) return u.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray departments(JsonObject user) {
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        return enterprise == null ? new JsonArray() : enterprise.getAsJsonArray("departments");
    }

    private String deptName(JsonObject user, int deptId) {
        for (JsonElement e : departments(user)) {
            if (e.getAsJsonObject().get("id").getAsInt() == deptId) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    /** Department deptID (0 = the top): its sub-departments, and its users unless only departments are asked. */
    private JsonObject departmentOf(Request request, boolean onlyDepts) throws Failure {
        JsonObject user = store.user(request);
        int deptId = Integer.parseInt(request.get("deptID", "0"));
        return HttpStandIn.ok(department(user, deptId, onlyDepts, true));
    }

    private JsonObject department(JsonObject user, int deptId, boolean onlyDepts, boolean withSubs) throws Failure {
        JsonArray all = departments(user);
        if (deptId != 0) {
            boolean known = false;
            for (JsonElement e : all) known |= e.getAsJsonObject().get("id").getAsInt() == deptId;
            if (!known) throw new Failure(40403, "部门不存在");
        }
        JsonArray depts = new JsonArray();
        if (withSubs) {
            for (JsonElement e : all) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("parent_id").getAsInt() != deptId) continue;
                int subs = 0;
                for (JsonElement s : all) subs |= s.getAsJsonObject().get("parent_id").getAsInt() == d.get("id").getAsInt() ? 1 : 0;
                JsonObject item = new JsonObject();
                item.add("ID", d.get("id"));
                item.add("Name", d.get("name"));
                item.addProperty("HasSubDepts", subs);
                depts.add(item);
            }
        }
        JsonArray users = new JsonArray();
        if (!onlyDepts && deptId != 0) {
            for (JsonObject u : colleagues(user)) {
                if (u.get("dept_id").getAsInt() == deptId) users.add(mailObject(u));
            }
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        data.add("depts", depts);
        return data;
    }

    private JsonObject usersByIds(Request request) throws Failure {
        JsonObject user = store.user(request);
        Set<String> ids = new HashSet<>();
        String raw = request.get("ids", request.get("IDs", ""));
        if (raw.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) ids.add(e.getAsString());
        } else {
            for (String id : raw.split(",")) ids.add(id.trim());
        }
        JsonArray list = new JsonArray();
        for (JsonObject u : colleagues(user)) {
            if (ids.contains(u.get("user_id").getAsString())) list.add(mailObject(u));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /** A user's card (the user's own without ID): the user, and for the own card the unread notice count. */
    private JsonObject userCard(Request request) throws Failure {
        JsonObject user = store.user(request);
        String id = request.get("ID", user.get("user_id").getAsString());
        JsonObject applicant = applicant(user, id);
        JsonObject shown = applicant != null ? applicant : colleague(user, id);
        boolean own = shown == user;
        int unread = 0;
        if (own) {
            for (JsonElement e : store.list("notice")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("user_id").getAsInt() == user.get("user_id").getAsInt() && "0".equals(n.get("IsRead").getAsString())) unread++;
            }
        }
        JsonObject obj = personel(shown);
        obj.remove("Superior");
        obj.remove("Company");
        JsonObject card = new JsonObject();
        card.addProperty("noticeCount", unread);
        // 2: the viewer sees the other's work (CustomerHandlers.workSeen: below the viewer, or the viewer is an
        // administrator); 1: a colleague only.
        card.addProperty("relation", own ? 0 : customers.workSeen(user).contains(shown.get("user_id").getAsInt()) ? 2 : 1);
        // An applicant is no member yet: there is no work of theirs to see.
        if (applicant != null) card.addProperty("relation", 1);
        card.addProperty("wmpUrl", "");
        card.add("obj", obj);
        return HttpStandIn.ok(card);
    }

    /** Saves the fields the "me" screens edit (param {"data":{Name, Gender, Signature}}) on the user; answers the user. */
    private JsonObject saveUser(Request request) throws Failure {
        JsonObject user = store.user(request);
        String data = request.get("data", "");
        if (!data.startsWith("{")) throw new Failure(40011, "没有要保存的内容");
        JsonObject edit = JsonParser.parseString(data).getAsJsonObject();
        if (edit.has("Name")) {
            String name = edit.get("Name").getAsString().trim();
            if (name.isEmpty()) throw new Failure(40012, "姓名不能为空");
            user.addProperty("uname", name);
        }
        if (edit.has("Gender")) user.addProperty("gender", edit.get("Gender").getAsString());
        if (edit.has("Signature")) user.addProperty("signature", edit.get("Signature").getAsString());
        // The screens show what the server saved.
        return HttpStandIn.ok(personel(user));
    }

    private JsonObject personel(JsonObject u) {
        JsonObject p = new JsonObject();
        p.add("ID", u.get("user_id"));
        p.add("Name", u.get("uname"));
        p.addProperty("Gender", u.has("gender") ? Integer.parseInt(u.get("gender").getAsString()) : 0);
        p.addProperty("Title", u.has("title") ? u.get("title").getAsString() : "");
        p.addProperty("Superior", superior(u));
        p.addProperty("Phone", u.has("phone") ? u.get("phone").getAsString() : "");
        p.addProperty("Dept", deptName(u, u.get("dept_id").getAsInt()));
        p.add("Mobile", u.get("mobile"));
        JsonObject enterprise = store.enterprise(u.get("qz_id").getAsInt());
        p.addProperty("Company", enterprise == null ? "" : enterprise.get("qz_name").getAsString());
        p.addProperty("Avatar", "");
        p.addProperty("Signature", u.has("signature") ? u.get("signature").getAsString() : "");
        return p;
    }

    /** The name of an admin of the user's enterprise other than the user, or "". */
    private String superior(JsonObject u) {
        for (JsonObject c : colleagues(u)) {
            if (!c.get("user_id").equals(u.get("user_id")) && c.get("isadmin").getAsInt() == 1) return c.get("uname").getAsString();
        }
        return "";
    }

    private JsonObject mailObject(JsonObject u) {
        JsonObject m = new JsonObject();
        m.add("ID", u.get("user_id"));
        m.add("Name", u.get("uname"));
        m.addProperty("Avatar", "");
        m.addProperty("Dept", deptName(u, u.get("dept_id").getAsInt()));
        m.addProperty("Title", u.has("title") ? u.get("title").getAsString() : "");
        m.addProperty("Phone", u.has("phone") ? u.get("phone").getAsString() : "");
        m.add("Mobile", u.get("mobile"));
        m.add("IsMaster", u.get("isadmin"));
        m.addProperty("Status", 1);
        return m;
    }
}
