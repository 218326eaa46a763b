/*
 * Part of the stand-in HTTP server (see HttpStandIn): the clues (线索, sales leads) of an enterprise. Create and
 * edit (create_clue_data), the list by scope, belong and search conditions (get_cluelist_url), the counts of the list's entries
 * (clue_list_num), the detail (get_clue_detail_key_code, get_clue), the state change (get_clue_change_state) and the
 * owner change (change_owner_url). Clues are records of kind "clue" (per enterprise; Status 1 untreated, 2 processed,
 * 3 closed). A clue made a customer on the customer form (save_customer_info with LeadID) is marked so (toCustomer).
 */
package standin;

import static standin.BusinessHandlers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class ClueHandlers {

    static final int UNTREATED = 1, PROCESSED = 2, CLOSED = 3;

    /** The fields a clue keeps as the app sends them (RequstCreateClue / RequstEditClue). */
    private static final String[] FIELDS = {"Name", "Feedback", "Department", "Company", "ImportSourceDescription",
            "Phone", "Mobile", "Email", "Wechat", "QQ", "RequirementDescription", "Description"};

    private final Store store;

    ClueHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("create_clue_data", this::save);
        server.on("get_cluelist_url", this::list);
        server.on("clue_list_num", this::counts);
        server.on("get_clue_detail_key_code", this::summary);
        server.on("get_clue", request -> {
            JsonObject user = store.user(request);
            return HttpStandIn.ok(detail(clue(user, request.get("ID", "0")), user));
        });
        server.on("get_clue_change_state", this::changeState);
        server.on("change_owner_url", this::changeOwner);
    }

    /** Creates a clue (no ID in data) or edits one; a clue needs a name or a company. */
    private JsonObject save(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = JsonParser.parseString(request.get("data", "{}")).getAsJsonObject();
        if (text(data, "Name").trim().isEmpty() && text(data, "Company").trim().isEmpty()) {
            throw new Failure(40010, "请输入姓名或公司名称");
        }
        JsonArray clues = store.list("clue");
        synchronized (clues) {
            String id = text(data, "ID");
            JsonObject clue;
            if (id.isEmpty() || "0".equals(id)) {
                clue = new JsonObject();
                clue.addProperty("ID", HomeHandlers.nextId(clues, "ID"));
                clue.add("qz_id", user.get("qz_id"));
                clue.add("CreatedByID", user.get("user_id"));
                clue.addProperty("CreatedTime", HomeHandlers.format(HomeHandlers.now()));
                clue.addProperty("AssignedTime", HomeHandlers.format(HomeHandlers.now()));
                clue.addProperty("Status", UNTREATED);
                clue.addProperty("HaveTransed", 0);
                clues.add(clue);
                HomeHandlers.addDynamic(store, user, 0, 3, clue.get("ID").getAsString(),
                        text(data, "Name").trim().isEmpty() ? text(data, "Company") : text(data, "Name"), "新建线索：");
            } else {
                clue = clue(user, id);
                if (!owner(clue, user)) throw new Failure(40301, "您没有权限编辑该线索");
            }
            for (String k : FIELDS) {
                if (data.has(k) && !data.get(k).isJsonNull()) clue.addProperty(k, data.get(k).getAsString());
            }
            if (data.has("Source") && !data.get("Source").isJsonNull()) clue.addProperty("Source", data.get("Source").getAsInt());
            if (data.has("ImportSource") && !text(data, "ImportSource").isEmpty()) {
                clue.addProperty("ImportSource", (int) Double.parseDouble(text(data, "ImportSource")));
            }
            int ownerId = data.has("OwnerID") && data.get("OwnerID").getAsInt() > 0 ? data.get("OwnerID").getAsInt()
                    : user.get("user_id").getAsInt();
            if (!clue.has("OwnerID") || clue.get("OwnerID").getAsInt() != ownerId) {
                if (person(ownerId).get("Name") == null) throw new Failure(40010, "负责人不存在");
                clue.addProperty("OwnerID", ownerId);
                clue.addProperty("AssignedTime", HomeHandlers.format(HomeHandlers.now()));
            }
            return HttpStandIn.ok(detail(clue, user));
        }
    }

    /**
     * One page of the enterprise's clues: scope 1 mine, 2 my subordinates', 3 all; belong 1 owned, 2 created; meeting
     * the conditions conds ({Name, Operator 3 equal or 19 containing, Value1}; NameORCompany: the name or the company).
     */
    private JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        int scope = Integer.parseInt(request.get("scope", "3"));
        int belong = Integer.parseInt(request.get("belong", "3"));
        String raw = request.get("conds", "");
        JsonArray conds = raw.startsWith("[") ? JsonParser.parseString(raw).getAsJsonArray() : new JsonArray();
        JsonArray all = new JsonArray();
        JsonArray stored = store.list("clue");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject c = stored.get(i).getAsJsonObject();
            if (HomeHandlers.sameQz(c, user) && in(c, user, scope, belong) && matches(c, conds)) all.add(row(c, user));
        }
        JsonArray rows = HomeHandlers.page(all, request);
        JsonObject data = new JsonObject();
        // the rows of this page: the clue list and its search offer a next page after a full one (more than 24)
        data.addProperty("count", rows.size());
        data.addProperty("timestamp", HomeHandlers.now());
        data.addProperty("isMaster", isMaster(user));
        data.add("list", rows);
        return HttpStandIn.ok(data);
    }

    /** How many clues each of the list's entries holds (ClueListNum). */
    private JsonObject counts(Request request) throws Failure {
        JsonObject user = store.user(request);
        int[] n = new int[5];
        for (JsonElement e : store.list("clue")) {
            JsonObject c = e.getAsJsonObject();
            if (!HomeHandlers.sameQz(c, user)) continue;
            if (in(c, user, 1, 1)) n[0]++;
            if (in(c, user, 1, 2)) n[1]++;
            if (in(c, user, 2, 1)) n[2]++;
            if (in(c, user, 2, 2)) n[3]++;
            n[4]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("own_own", n[0]);
        data.addProperty("own_create", n[1]);
        data.addProperty("sub_own", n[2]);
        data.addProperty("sub_create", n[3]);
        data.addProperty("all", n[4]);
        data.addProperty("isMaster", isMaster(user));
        return HttpStandIn.ok(data);
    }

    /** The detail screen's summary: the clue, the user's privileges on it, and its dynamics (none kept here). */
    private JsonObject summary(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject clue = clue(user, request.get("ID", "0"));
        JsonObject data = new JsonObject();
        data.add("obj", detail(clue, user));
        JsonArray privileges = new JsonArray();
        boolean mine = owner(clue, user);
        // 0 view, 1 edit, 2 change the owner, 3 delete
        for (int i = 0; i < 4; i++) privileges.add(i == 0 || mine ? 1 : 0);
        data.add("privileges", privileges);
        JsonObject records = new JsonObject();
        records.add("list", new JsonArray());
        records.addProperty("count", 0);
        records.addProperty("timestamp", HomeHandlers.now());
        data.add("records", records);
        return HttpStandIn.ok(data);
    }

    /** The owner sets a clue untreated, processed or closed; a closed or converted clue keeps its state. */
    private JsonObject changeState(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray clues = store.list("clue");
        synchronized (clues) {
            JsonObject clue = clue(user, request.get("ID", "0"));
            if (!owner(clue, user)) throw new Failure(40301, "只有负责人可以更改线索状态");
            int status = Integer.parseInt(request.get("status", "0"));
            if (status < UNTREATED || status > CLOSED) throw new Failure(40010, "线索状态不存在");
            if (clue.get("Status").getAsInt() == CLOSED) throw new Failure(40302, "线索已关闭，不能更改状态");
            if (clue.get("HaveTransed").getAsInt() != 0) throw new Failure(40302, "线索已转换，不能更改状态");
            clue.addProperty("Status", status);
            return HttpStandIn.ok(new JsonObject());
        }
    }

    /** The owner (or the enterprise's admin) hands a clue to another user of the enterprise. */
    private JsonObject changeOwner(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray clues = store.list("clue");
        synchronized (clues) {
            JsonObject clue = clue(user, request.get("ID", "0"));
            if (!owner(clue, user) && isMaster(user) != 1) throw new Failure(40301, "您没有权限转移该线索");
            int to = Integer.parseInt(request.get("OwnerID", "0"));
            if (person(to).get("Name") == null) throw new Failure(40010, "负责人不存在");
            clue.addProperty("OwnerID", to);
            clue.addProperty("AssignedTime", HomeHandlers.format(HomeHandlers.now()));
            return HttpStandIn.ok(new JsonObject());
        }
    }

    JsonObject clue(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("clue")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ID").getAsString().equals(id) && HomeHandlers.sameQz(c, user)) return c;
        }
        throw new Failure(40401, "线索已删除或不存在");
    }

    private static boolean matches(JsonObject c, JsonArray conds) throws Failure {
        for (JsonElement e : conds) {
            JsonObject cond = e.getAsJsonObject();
            String field = cond.get("Name").getAsString();
            String value = cond.has("Value1") ? cond.get("Value1").getAsString() : "";
            List<String> texts = "NameORCompany".equals(field) ? Arrays.asList(text(c, "Name"), text(c, "Company"))
                    : Collections.singletonList(text(c, field));
            boolean ok = false;
            for (String t : texts) {
                switch (cond.get("Operator").getAsInt()) {
                    case 3: ok |= t.equals(value); break;
                    case 19: ok |= t.contains(value); break;
                    default: throw new Failure(40011, "不支持的筛选条件: " + field);
                }
            }
            if (!ok) return false;
        }
        return true;
    }

    /**
     * Records that a clue (the customer form's LeadID) became a customer: HaveTransed 1 (3 when it had become a
     * contact too), processed. A clue made a customer once is refused a second time.
     */
    static void toCustomer(Store store, JsonObject user, String leadId) throws Failure {
        JsonArray clues = store.list("clue");
        synchronized (clues) {
            for (JsonElement e : clues) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("ID").getAsString().equals(leadId) || !HomeHandlers.sameQz(c, user)) continue;
                int transed = c.get("HaveTransed").getAsInt();
                if (transed == 1 || transed == 3) throw new Failure(40302, "该线索已转为客户");
                c.addProperty("HaveTransed", transed == 2 ? 3 : 1);
                c.addProperty("Status", PROCESSED);
                return;
            }
        }
        throw new Failure(40401, "线索已删除或不存在");
    }

    private boolean in(JsonObject c, JsonObject user, int scope, int belong) {
        if (scope == 3) return true;
        int who = (belong == 2 ? c.get("CreatedByID") : c.get("OwnerID")).getAsInt();
        int me = user.get("user_id").getAsInt();
        return scope == 1 ? who == me : below(user).contains(who);
    }

    /** A list row (ClueDataObj). */
    JsonObject row(JsonObject c, JsonObject user) {
        JsonObject r = new JsonObject();
        r.add("ID", c.get("ID"));
        r.addProperty("Name", text(c, "Name"));
        r.add("Status", c.get("Status"));
        r.addProperty("Company", text(c, "Company"));
        r.addProperty("CanDel", owner(c, user) ? "1" : "0");
        r.addProperty("CanChangeOwner", owner(c, user) || isMaster(user) == 1 ? 1 : 0);
        r.add("OwnerID", person(c.get("OwnerID").getAsInt()));
        r.addProperty("CreatedTime", text(c, "CreatedTime"));
        r.addProperty("isMaster", String.valueOf(isMaster(user)));
        r.add("HaveTransed", c.get("HaveTransed"));
        return r;
    }

    /** The clue as the detail reads it (ClueDetailObj). */
    private JsonObject detail(JsonObject c, JsonObject user) {
        JsonObject d = new JsonObject();
        d.add("ID", c.get("ID"));
        for (String k : FIELDS) d.addProperty(k, text(c, k));
        d.add("Status", c.get("Status"));
        d.addProperty("Source", c.has("Source") ? c.get("Source").getAsInt() : 0);
        d.addProperty("ImportSource", c.has("ImportSource") ? c.get("ImportSource").getAsInt() : 0);
        d.addProperty("CreatedTime", text(c, "CreatedTime"));
        d.addProperty("AssignedTime", text(c, "AssignedTime"));
        d.add("CreatedByID", person(c.get("CreatedByID").getAsInt()));
        d.add("OwnerID", person(c.get("OwnerID").getAsInt()));
        d.add("HaveTransed", c.get("HaveTransed"));
        return d;
    }

    private static boolean owner(JsonObject c, JsonObject user) {
        return c.get("OwnerID").getAsInt() == user.get("user_id").getAsInt();
    }

    private static int isMaster(JsonObject user) {
        return user.has("isadmin") ? user.get("isadmin").getAsInt() : 0;
    }

    /** The users of the departments below the user's own, by membership (AccountHandlers.members). */
    private List<Integer> below(JsonObject user) {
        int own = user.get("dept_id").getAsInt();
        List<Integer> users = new ArrayList<>();
        for (int id : AccountHandlers.members(store, user.get("qz_id").getAsInt(), own)) {
            if (AccountHandlers.deptOf(store, user, id) != own) users.add(id);
        }
        return users;
    }

    private JsonObject person(int userId) {
        JsonObject p = new JsonObject();
        p.addProperty("ID", userId);
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsInt() != userId) continue;
            p.add("Name", u.get("uname"));
            p.addProperty("Avatar", "");
            p.add("Mobile", u.get("mobile"));
        }
        return p;
    }
}
