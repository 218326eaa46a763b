/*
 * Part of the stand-in HTTP server (see HttpStandIn): log-in, the user's enterprises, the enterprise switch
 * and the IM token, answered from the seed's users and enterprises and the sessions made at log-in.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class AccountHandlers {

    private final Store store;

    AccountHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("login_new", this::login);
        server.on("get_qzlist", request -> {
            JsonObject lists = qzList(store.user(request));
            // The app reads this reply two ways: HttpAsynCallback callers parse "data" as an envelope of its
            // own (CompanyList, RefreshResponse), the whole-body callers read the lists from "data".
            JsonObject data = HttpStandIn.ok(lists);
            data.add("inList", lists.get("inList"));
            data.add("applyList", lists.get("applyList"));
            return HttpStandIn.ok(data);
        });
        server.on("company_interspace_list", request -> HttpStandIn.ok(qzList(store.user(request))));
        server.on("switch_company_interspace", this::switchCompany);
        server.on("im_token", request -> {
            JsonObject user = store.user(request);
            JsonObject token = new JsonObject();
            token.addProperty("token", request.get("access_token"));
            token.addProperty("expiration", String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L));
            token.addProperty("muid", user.get("muid").getAsString());
            return HttpStandIn.ok(token);
        });
    }

    private JsonObject login(Request request) throws Failure {
        String name = request.get("username", "");
        JsonObject user = store.userByLogin(name);
        if (user == null || !user.get("password").getAsString().equals(request.get("password", ""))) {
            throw new Failure(20001, "用户名或密码错误");
        }
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        JsonObject data = new JsonObject();
        for (String k : new String[]{"muid", "user_id", "uname", "email", "mobile", "loginName", "isadmin", "qz_id"}) {
            data.add(k, user.get(k));
        }
        // A user who only applied to an enterprise (RegisterHandlers) is in none yet.
        data.addProperty("qzname", enterprise == null ? "" : enterprise.get("short_name").getAsString());
        data.addProperty("is_active", enterprise == null ? 0 : enterprise.get("isActive").getAsInt());
        data.addProperty("qzQcShow", 0);
        // With account protection on, a log-in from a device the server has not seen is confirmed by a text code.
        boolean unknownDevice = user.has("protection_state") && user.get("protection_state").getAsInt() == 1
                && !knownDevice(user, request.get("device_id", ""));
        data.addProperty("needVerifyCode", unknownDevice ? "1" : "0");
        data.addProperty("avatar_middle", "");
        data.addProperty("access_token", store.newToken(user));
        data.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("sn", UUID.randomUUID().toString().substring(0, 8));
        data.add("qz_list", qzList(user));
        return HttpStandIn.ok(data);
    }

    /** Whether the user logged in (or turned account protection on) from the device before. */
    static boolean knownDevice(JsonObject user, String deviceId) {
        synchronized (user) {
            return user.has("devices") && user.getAsJsonArray("devices").contains(new JsonPrimitive(deviceId));
        }
    }

    static void rememberDevice(JsonObject user, String deviceId) {
        synchronized (user) {
            if (!user.has("devices")) user.add("devices", new JsonArray());
            if (!knownDevice(user, deviceId)) user.getAsJsonArray("devices").add(deviceId);
        }
    }

    /**
     * The enterprises a user is a member of, {qz_id, dept_id, isadmin} each (a seed user is in the one its
     * fields name, with the app's permission there unless its inScrm is 0). The user's own qz_id, dept_id and isadmin are those of the current one, the last switched to.
     */
    static JsonArray memberships(JsonObject user) {
        synchronized (user) {
            if (!user.has("memberships")) {
                JsonArray list = new JsonArray();
                if (user.get("qz_id").getAsInt() != 0) {
                    JsonObject m = membership(user.get("qz_id").getAsInt(), user.get("dept_id").getAsInt(),
                            user.get("isadmin").getAsInt());
                    if (user.has("inScrm")) m.add("inScrm", user.get("inScrm"));
                    list.add(m);
                }
                user.add("memberships", list);
            }
            return user.getAsJsonArray("memberships");
        }
    }

    static JsonObject membership(int qzId, int deptId, int isAdmin) {
        JsonObject m = new JsonObject();
        m.addProperty("qz_id", qzId);
        m.addProperty("dept_id", deptId);
        m.addProperty("isadmin", isAdmin);
        return m;
    }

    /** The user's membership of an enterprise, or null. */
    static JsonObject membershipOf(JsonObject user, int qzId) {
        for (JsonElement e : memberships(user)) {
            if (e.getAsJsonObject().get("qz_id").getAsInt() == qzId) return e.getAsJsonObject();
        }
        return null;
    }

    /** A person's department in the user's current enterprise (his membership there), or -1 where he is not in it. */
    static int deptOf(Store store, JsonObject user, int person) {
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject m = u.get("user_id").getAsInt() == person ? membershipOf(u, user.get("qz_id").getAsInt()) : null;
            if (m != null) return m.get("dept_id").getAsInt();
        }
        return -1;
    }

    /** The people (user ids) of the enterprise qzId, by membership, in a department (dept) or in those under it. */
    static java.util.Set<Integer> members(Store store, int qzId, int dept) {
        java.util.Set<Integer> within = new java.util.HashSet<>();
        within.add(dept);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement e : store.enterprise(qzId).getAsJsonArray("departments")) {
                JsonObject d = e.getAsJsonObject();
                if (within.contains(d.get("parent_id").getAsInt()) && within.add(d.get("id").getAsInt())) grew = true;
            }
        }
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject m = membershipOf(e.getAsJsonObject(), qzId);
            if (m != null && within.contains(m.get("dept_id").getAsInt())) ids.add(e.getAsJsonObject().get("user_id").getAsInt());
        }
        return ids;
    }

    /**
     * Whether a list's scope (sub {type or Type, ID}) names a person (owner) of the user's enterprise: none, or ID 0 of a
     * department (2, 3), the whole enterprise; 1 a person (ID 0: the caller); 2 a department; 3 a department and those
     * under it; a person's department is his membership's in the user's current enterprise.
     */
    static boolean inScope(Store store, JsonObject user, JsonObject sub, int owner) {
        if (sub == null) return true;
        int type = (sub.has("type") ? sub.get("type") : sub.get("Type")).getAsInt(), id = sub.get("ID").getAsInt();
        if (type == 1) return owner == (id == 0 ? user.get("user_id").getAsInt() : id);
        if (id == 0) return true;
        if (type == 2) return deptOf(store, user, owner) == id;
        return members(store, user.get("qz_id").getAsInt(), id).contains(owner);
    }

    /** The enterprises the user is in, the current one the default, and those applied to ("apply" records). */
    private JsonObject qzList(JsonObject user) {
        JsonArray in = new JsonArray();
        for (JsonElement e : memberships(user)) {
            JsonObject m = e.getAsJsonObject();
            JsonObject enterprise = store.enterprise(m.get("qz_id").getAsInt());
            if (enterprise == null) continue;
            JsonObject item = new JsonObject();
            item.add("qz_id", enterprise.get("qz_id"));
            item.add("qz_name", enterprise.get("qz_name"));
            item.add("short_name", enterprise.get("short_name"));
            item.add("qz_type", enterprise.get("qz_type"));
            item.addProperty("isDefault", enterprise.get("qz_id").getAsInt() == user.get("qz_id").getAsInt() ? 1 : 0);
            item.add("isActive", enterprise.get("isActive"));
            item.addProperty("inScrm", m.has("inScrm") ? m.get("inScrm").getAsInt() : 1);
            in.add(item);
        }
        JsonArray applying = new JsonArray();
        for (JsonElement e : store.list("apply")) {
            JsonObject apply = e.getAsJsonObject();
            if (apply.get("user_id").getAsInt() != user.get("user_id").getAsInt()) continue;
            JsonObject enterprise = store.enterprise(apply.get("qz_id").getAsInt());
            JsonObject item = new JsonObject();
            for (String k : new String[]{"qz_id", "qz_name", "short_name", "qz_type"}) item.add(k, enterprise.get(k));
            for (JsonElement u : store.seed.getAsJsonArray("users")) {
                JsonObject admin = u.getAsJsonObject();
                if (admin.get("qz_id").getAsInt() != apply.get("qz_id").getAsInt() || admin.get("isadmin").getAsInt() != 1) continue;
                item.add("admin_mid", admin.get("muid"));
                item.addProperty("admin_userid", admin.get("user_id").getAsString());
                item.add("admin_name", admin.get("uname"));
                item.add("admin_email", admin.get("email"));
                item.add("mobile", admin.get("mobile"));
                break;
            }
            applying.add(item);
        }
        JsonObject lists = new JsonObject();
        lists.add("inList", in);
        lists.add("applyList", applying);
        return lists;
    }

    private JsonObject switchCompany(Request request) throws Failure {
        JsonObject user = store.user(request);
        int qzId = Integer.parseInt(request.get("qzid", "0"));
        JsonObject enterprise = store.enterprise(qzId);
        JsonObject membership = membershipOf(user, qzId);
        if (enterprise == null || membership == null) {
            throw new Failure(30001, "您不在该企业中");
        }
        // The enterprise switched to is the user's current one from now on, for every call.
        for (String k : new String[]{"qz_id", "dept_id", "isadmin"}) user.add(k, membership.get(k));
        JsonObject reply = HttpStandIn.ok(new JsonObject());
        reply.addProperty("desc", "切换成功");
        reply.addProperty("leftDay", 365);
        reply.addProperty("leftDayAlter", 0);
        reply.addProperty("qzQcShow", 0);
        reply.add("isadmin", user.get("isadmin"));
        reply.add("qzname", enterprise.get("short_name"));
        return reply;
    }
}
