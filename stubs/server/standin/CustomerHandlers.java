/*
 * Part of the stand-in HTTP server (see HttpStandIn): the customers of an enterprise. The create/edit form's
 * field definition (Customer_Build_Module), the save (save_customer_info), the permission to add, the list
 * with its groups and filter conditions (customer_list), following a customer (customer_concern), and the
 * list screen's saved tab and view-mode settings (get_page_config, set_customer_config_info), the detail
 * screen's header and tabs (get_customer_summary, get_customer_info, customer_detail, customer_detailinfo), its
 * people (get_customer_participate, customer_modify_owner, customer_modify_relusers, customer_delete_relusers).
 * Customers are records of kind "customer" (per enterprise, the creator the owner unless the form names
 * another), follows of kind "customer_concern", settings of kind "page_config".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class CustomerHandlers {

    /** Widget types of the form (AdapterDelegate.WidgetType). */
    static final int SINGLE_TEXT = 4, PULL_DOWN = 13, OWNER = 90, REAL_USER = 91, ADDRESS_LIST = 93, PHONE_LIST = 94;

    /** The form's fields: name, label, widget type, required, unique (a pull-down's choices: the Account option list of its name). */
    private static final Object[][] FIELDS = {
            {"Name", "客户名称", SINGLE_TEXT, 1, 1},
            {"ShortName", "客户简称", SINGLE_TEXT, 0, 0},
            {"OwnerID", "负责人", OWNER, 1, 0},
            {"RelUsers", "参与人", REAL_USER, 0, 0},
            {"AddressList", "地址", ADDRESS_LIST, 0, 0},
            {"PhoneList", "电话", PHONE_LIST, 0, 0},
            {"Source", "客户来源", PULL_DOWN, 0, 0},
            {"Industry", "所属行业", PULL_DOWN, 0, 0},
            {"AccountLevel", "客户级别", PULL_DOWN, 0, 0},
    };

    /** Settings a user has not saved yet: the detail screens' tabs (key = the detail activity's tab number). */
    private static final Object[][] DEFAULT_CONFIG = {
            {"appAccountSummary", "tabsDisplay", new String[][]{{"客户详情", "7"}, {"发言", "1"}, {"联系人", "4"}, {"参与人", "5"}, {"动态", "2"}, {"业务", "3"}}},
            // the customer list's groups (key = CustomersListActivity.formatTypeAndConcern's) and view modes
            {"appAccountList", "listEntries", new String[][]{{"我负责的", "3"}, {"我关注的", "2"}, {"我参与的", "4"}, {"我下属的", "5"}, {"全部的", "6"}, {"重点的", "1"}}},
            {"appAccountList", "listMode", new String[][]{{"列表", "1"}, {"卡片", "3"}, {"地图", "2"}}},
            {"appTaskList", "viewTaskEntries", new String[][]{{"发言", "1"}, {"动态", "2"}, {"参与人", "3"}, {"详情", "4"}}},
            {"appScheduleList", "scheduleTabsDisplay", new String[][]{{"发言", "1"}, {"动态", "2"}, {"参与人", "3"}, {"详情", "4"}}},
    };

    private final Store store;

    CustomerHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("Customer_Build_Module", this::module);
        server.on("save_customer_info", this::save);
        server.on("add_customer_permission", request -> {
            JsonObject user = store.user(request);
            if (store.enterprise(user.get("qz_id").getAsInt()) == null) throw new Failure(40301, "您还未加入企业，不能新建客户");
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("customer_list", this::list);
        server.on("customer_concern", this::concern);
        server.on("get_page_config", this::pageConfig);
        server.on("set_customer_config_info", this::savePageConfig);
        server.on("get_customer_summary", this::summary);
        server.on("get_customer_info", request -> HttpStandIn.ok(view(customer(store.user(request), request.get("ID", "0")))));
        server.on("customer_detail", request -> HttpStandIn.ok(view(customer(store.user(request), request.get("ID", "0")))));
        server.on("customer_detailinfo", this::summary);
        server.on("get_customer_participate", this::participants);
        server.on("customer_modify_owner", this::modifyOwner);
        server.on("customer_modify_relusers", this::modifyRelUsers);
        server.on("customer_delete_relusers", this::deleteRelUser);
    }

    /** The detail screen's header (CustomerSummaryInfo): the customer, whether the user follows it, the user's privileges. */
    private JsonObject summary(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject c = customer(user, request.get("ID", "0"));
        JsonObject data = new JsonObject();
        data.add("obj", view(c));
        data.addProperty("isConcern", concerned(user, c) ? 1 : 0);
        data.add("privileges", privileges(c, user));
        return HttpStandIn.ok(data);
    }

    /**
     * Privileges in constants.Privileges' order, as this server checks them: all may view; the owner or creator
     * edits (save); the owner, creator and participants add records, comments and contacts; the owner or an admin
     * changes the owner and participants and the rest.
     */
    private static JsonArray privileges(JsonObject c, JsonObject user) {
        int me = user.get("user_id").getAsInt();
        boolean owner = isOwner(c, user), manager = owner || user.get("isadmin").getAsInt() == 1;
        boolean editor = owner || c.get("CreatedByID").getAsInt() == me;
        boolean related = editor || relUsers(c).contains(me);
        JsonArray p = new JsonArray();
        for (int i = 0; i < 14; i++) p.add(i == 0 || i == 1 && editor || i >= 2 && i <= 5 && related || i >= 8 && i <= 10 && related
                || (i == 6 || i == 7 || i >= 11) && manager ? 1 : 0);
        return p;
    }

    /** The owner and the participants of a customer. */
    private JsonObject participants(Request request) throws Failure {
        JsonObject v = view(customer(store.user(request), request.get("ID", "0")));
        JsonObject data = new JsonObject();
        data.add("OwnerID", v.get("OwnerID"));
        data.add("RelUsers", v.get("RelUsers"));
        return HttpStandIn.ok(data);
    }

    /** Hands the customer to another user of the enterprise (its owner or an admin may). */
    private JsonObject modifyOwner(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject c = editable(user, request.get("ID", "0"));
        JsonObject owner = colleague(user, request.get("user", "0"));
        synchronized (store.list("customer")) {
            c.add("OwnerID", owner.get("user_id"));
            List<Integer> rel = relUsers(c);
            rel.remove(Integer.valueOf(owner.get("user_id").getAsInt()));
            c.add("RelUsers", store.gson.toJsonTree(rel));
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** Sets the participants (users, a JSON array of user ids; the owner is no participant). */
    private JsonObject modifyRelUsers(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject c = editable(user, request.get("ID", "0"));
        JsonArray rel = new JsonArray();
        for (JsonElement e : JsonParser.parseString(request.get("users", "[]")).getAsJsonArray()) {
            JsonObject u = colleague(user, e.getAsString());
            if (!u.get("user_id").equals(c.get("OwnerID")) && !rel.contains(u.get("user_id"))) rel.add(u.get("user_id"));
        }
        synchronized (store.list("customer")) {
            c.add("RelUsers", rel);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    private JsonObject deleteRelUser(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject c = editable(user, request.get("ID", "0"));
        List<Integer> rel = relUsers(c);
        if (!rel.remove(Integer.valueOf(request.get("user", "0")))) throw new Failure(40402, "该同事不是参与人");
        synchronized (store.list("customer")) {
            c.add("RelUsers", store.gson.toJsonTree(rel));
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** A customer the user may change the people of: its owner, or an admin of the enterprise. */
    private JsonObject editable(JsonObject user, String id) throws Failure {
        JsonObject c = customer(user, id);
        if (!isOwner(c, user) && user.get("isadmin").getAsInt() != 1) throw new Failure(40301, "只有负责人可以修改");
        return c;
    }

    /** A member of the user's enterprise (AccountHandlers.memberships), or Failure. */
    private JsonObject colleague(JsonObject user, String userId) throws Failure {
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsString().equals(userId) && AccountHandlers.membershipOf(u, user.get("qz_id").getAsInt()) != null) return u;
        }
        throw new Failure(40403, "同事不存在");
    }

    /** The form: its field definition, and the customer's values when ID names one (edit). */
    private JsonObject module(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray content = new JsonArray();
        for (Object[] f : FIELDS) {
            JsonObject field = new JsonObject();
            field.addProperty("Name", (String) f[0]);
            field.addProperty("Label", (String) f[1]);
            field.addProperty("AttrType", (Integer) f[2]);
            field.addProperty("IsRequired", (Integer) f[3]);
            field.addProperty("IsUnique", (Integer) f[4]);
            field.addProperty("AttrLen", 100);
            field.addProperty("IsEdited", 1);
            field.addProperty("IsDispView", 1);
            if ((Integer) f[2] == PULL_DOWN) field.add("Enums", PickerHandlers.enums("Account", (String) f[0]));
            content.add(field);
        }
        JsonObject group = new JsonObject();
        group.addProperty("GroupName", "基本信息");
        group.add("Groupcontent", content);
        JsonArray defs = new JsonArray();
        defs.add(group);
        JsonObject data = new JsonObject();
        String id = request.get("ID", "0");
        if (!"0".equals(id)) {
            data = view(customer(user, id));
        } else {
            data.add("AddressList", new JsonArray());
        }
        data.add("PhoneList", phones(data.has("AddressList") ? data.getAsJsonArray("AddressList") : new JsonArray()));
        JsonObject reply = new JsonObject();
        reply.add("AttrDefs", defs);
        reply.add("data", data);
        return HttpStandIn.ok(reply);
    }

    /** Creates a customer (no ID in data) or updates one; replies the customer as the detail reads it. */
    private JsonObject save(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = JsonParser.parseString(request.get("data", "{}")).getAsJsonObject();
        String name = data.has("Name") && !data.get("Name").isJsonNull() ? data.get("Name").getAsString().trim() : "";
        if (name.isEmpty()) throw new Failure(40010, "客户名称必填");
        JsonArray customers = store.list("customer");
        synchronized (customers) {
            String id = data.has("ID") ? data.get("ID").getAsString() : "0";
            for (JsonElement e : customers) {
                JsonObject c = e.getAsJsonObject();
                if (HomeHandlers.sameQz(c, user) && c.get("Name").getAsString().equals(name) && !c.get("ID").getAsString().equals(id)) {
                    throw new Failure(40020, "客户名称已存在");
                }
            }
            JsonObject customer;
            if ("0".equals(id)) {
                String lead = data.has("LeadID") ? data.get("LeadID").getAsString() : "";
                if (!lead.isEmpty() && !"0".equals(lead)) ClueHandlers.toCustomer(store, user, lead);
                customer = new JsonObject();
                customer.addProperty("ID", HomeHandlers.nextId(customers, "ID"));
                customer.add("qz_id", user.get("qz_id"));
                customer.add("CreatedByID", user.get("user_id"));
                customer.addProperty("CreatedTime", HomeHandlers.format(HomeHandlers.now()));
                customer.addProperty("created", HomeHandlers.now());
                customer.addProperty("IsPool", 0);
                customer.addProperty("IsFocus", 0);
                customers.add(customer);
                HomeHandlers.addDynamic(store, user, 0, 1, customer.get("ID").getAsString(), name, "新建客户：");
            } else {
                customer = customer(user, id);
                if (!isOwner(customer, user) && customer.get("CreatedByID").getAsInt() != user.get("user_id").getAsInt()) {
                    throw new Failure(40301, "您没有权限编辑该客户");
                }
            }
            for (String k : data.keySet()) {
                if (!k.equals("ID") && !k.equals("CreatedByID") && !k.equals("PhoneList")) customer.add(k, data.get(k));
            }
            // a pull-down's choice is its option key (the form sends "" while none is picked)
            for (Object[] f : FIELDS) {
                if ((Integer) f[2] != PULL_DOWN || !customer.has((String) f[0]) || customer.get((String) f[0]).isJsonNull()) continue;
                String choice = customer.get((String) f[0]).getAsString();
                customer.addProperty((String) f[0], choice.isEmpty() ? 0 : Integer.parseInt(choice));
            }
            customer.addProperty("Name", name);
            if (!data.has("OwnerID") || data.get("OwnerID").isJsonNull()) customer.add("OwnerID", user.get("user_id"));
            if (request.get("file", "").startsWith("file:")) customer.addProperty("ThumbPath", request.get("file"));
            return HttpStandIn.ok(view(customer));
        }
    }

    /**
     * One page of the enterprise's customers in the group (scope: 1 mine, 2 those of the people whose work I see
     * (workSeen, as the user card's relation 2 tells), 3 those of user
     * uid when given, 4 where I take part, else all; concern), owned within the picked scope (sub, as
     * AccountHandlers.inScope reads it) and matching the conditions.
     */
    JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        int scope = Integer.parseInt(request.get("scope", "7"));
        boolean concern = "1".equals(request.get("concern", "0"));
        int cycle = Integer.parseInt(request.get("customCycleID", "0"));
        JsonArray conds = request.get("conds") == null ? new JsonArray() : JsonParser.parseString(request.get("conds")).getAsJsonArray();
        Set<Integer> below = workSeen(user);
        String raw = request.get("sub", "null");
        JsonObject sub = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : null;
        JsonArray all = new JsonArray();
        JsonArray stored = store.list("customer");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject c = stored.get(i).getAsJsonObject();
            if (!HomeHandlers.sameQz(c, user)) continue;
            int owner = c.get("OwnerID").getAsInt();
            if (scope == 1 && owner != user.get("user_id").getAsInt()) continue;
            if (scope == 2 && !below.contains(owner)) continue;
            if (scope == 3 && request.get("uid") != null && owner != Integer.parseInt(request.get("uid"))) continue;
            if (scope == 4 && !relUsers(c).contains(user.get("user_id").getAsInt())) continue;
            if (!AccountHandlers.inScope(store, user, sub, owner)) continue;
            if (concern && !concerned(user, c)) continue;
            if (cycle > 0 && !inStage(c, cycle)) continue;
            if (!matches(c, conds)) continue;
            all.add(figures(view(c)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.addProperty("timestamp", HomeHandlers.now());
        // the high-sea button: shown where the enterprise has high-sea rules, leading on while they are open; the
        // badge is how many customers the user holds over the limit (for an admin, all owners of the enterprise)
        JsonObject rules = HighSeaHandlers.rules(store, user);
        data.addProperty("isLink", rules != null && rules.get("open").getAsInt() == 1 ? 1 : 0);
        data.addProperty("isShowButton", rules != null ? 1 : 0);
        Map<Integer, Integer> over = HighSeaHandlers.over(store, user);
        int overNum = 0;
        for (Map.Entry<Integer, Integer> e : over.entrySet()) {
            if (user.get("isadmin").getAsInt() == 1 || e.getKey() == user.get("user_id").getAsInt()) overNum += e.getValue();
        }
        data.addProperty("overNum", overNum);
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
    }

    /** A list row with the card mode's figures: the customer's businesses, their planned, won and paid amounts. */
    private JsonObject figures(JsonObject row) {
        int count = 0;
        double plan = 0, won = 0, paid = 0;
        JsonArray businesses = store.list("business");
        synchronized (businesses) {
            for (JsonElement e : businesses) {
                JsonObject b = e.getAsJsonObject();
                if (!b.has("AccountID") || !b.get("AccountID").getAsString().equals(row.get("ID").getAsString())) continue;
                count++;
                plan += number(HomeHandlers.text(b, "AmountPlan").replace(",", ""));
                won += number(HomeHandlers.text(b, "Amount").replace(",", ""));
                paid += number(HomeHandlers.text(b, "PaymentAmount"));
            }
        }
        row.addProperty("OptntyCount", String.valueOf(count));
        row.addProperty("AmountPlan", HomeHandlers.money(plan));
        row.addProperty("TradingAmount", HomeHandlers.money(won));
        row.addProperty("PaymentAmount", HomeHandlers.money(paid));
        return row;
    }

    /** Whether the customer is in the enterprise's life-cycle stage customCycleID (the life cycle's customer list). */
    private boolean inStage(JsonObject c, int cycle) {
        JsonArray stages = store.list("customer_cycle");
        synchronized (stages) {
            for (JsonElement e : stages) {
                JsonObject stage = e.getAsJsonObject();
                if (stage.get("customCycleID").getAsInt() == cycle && HomeHandlers.sameQz(stage, c)) return LifeCycleHandlers.in(c, stage);
            }
        }
        return false;
    }

    private JsonObject concern(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject customer = customer(user, request.get("ID", "0"));
        JsonArray follows = store.list("customer_concern");
        synchronized (follows) {
            for (Iterator<JsonElement> it = follows.iterator(); it.hasNext(); ) {
                JsonObject f = it.next().getAsJsonObject();
                if (f.get("user_id").equals(user.get("user_id")) && f.get("ID").equals(customer.get("ID"))) it.remove();
            }
            if ("1".equals(request.get("isConcern"))) {
                JsonObject f = new JsonObject();
                f.add("user_id", user.get("user_id"));
                f.add("ID", customer.get("ID"));
                follows.add(f);
            }
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** The user's saved settings of a page, for the keys asked (config, a JSON array); unsaved keys are left out. */
    private JsonObject pageConfig(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject config = new JsonObject();
        for (JsonElement key : JsonParser.parseString(request.get("config", "[]")).getAsJsonArray()) {
            for (JsonElement e : store.list("page_config")) {
                JsonObject saved = e.getAsJsonObject();
                if (saved.get("user_id").equals(user.get("user_id")) && saved.get("pageName").getAsString().equals(request.get("pageName", ""))
                        && saved.get("configName").equals(key)) {
                    config.add(key.getAsString(), saved.get("value"));
                }
            }
            for (Object[] d : DEFAULT_CONFIG) {
                if (!config.has(key.getAsString()) && d[0].equals(request.get("pageName", "")) && key.getAsString().equals(d[1])) {
                    JsonArray tabs = new JsonArray();
                    for (String[] tab : (String[][]) d[2]) {
                        JsonObject t = new JsonObject();
                        t.addProperty("Label", tab[0]);
                        t.addProperty("Key", tab[1]);
                        t.addProperty("Checked", "1");
                        tabs.add(t);
                    }
                    config.add(key.getAsString(), tabs);
                }
            }
        }
        return HttpStandIn.ok(config);
    }

    private JsonObject savePageConfig(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray configs = store.list("page_config");
        synchronized (configs) {
            for (Iterator<JsonElement> it = configs.iterator(); it.hasNext(); ) {
                JsonObject saved = it.next().getAsJsonObject();
                if (saved.get("user_id").equals(user.get("user_id")) && saved.get("pageName").getAsString().equals(request.get("pageName", ""))
                        && saved.get("configName").getAsString().equals(request.get("configName", ""))) {
                    it.remove();
                }
            }
            JsonObject saved = new JsonObject();
            saved.add("user_id", user.get("user_id"));
            saved.addProperty("pageName", request.get("pageName", ""));
            saved.addProperty("configName", request.get("configName", ""));
            saved.add("value", JsonParser.parseString(request.get("value", "[]")));
            configs.add(saved);
            JsonObject config = new JsonObject();
            config.add(saved.get("configName").getAsString(), saved.get("value"));
            return HttpStandIn.ok(config);
        }
    }

    /** A stored customer of the user's enterprise, or Failure. */
    JsonObject customer(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("customer")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ID").getAsString().equals(id) && HomeHandlers.sameQz(c, user)) return c;
        }
        throw new Failure(40401, "客户不存在");
    }

    /** A customer as the app reads it: the stored fields, with the owner, creator and participants as people. */
    JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("qz_id");
        v.remove("created");
        v.add("OwnerID", person(c, c.get("OwnerID").getAsInt()));
        v.add("CreatedByID", person(c, c.get("CreatedByID").getAsInt()));
        if (c.has("PrevOwnerID")) v.add("PrevOwnerID", person(c, c.get("PrevOwnerID").getAsInt()));
        JsonArray rel = new JsonArray();
        for (int id : relUsers(c)) rel.add(person(c, id));
        v.add("RelUsers", rel);
        return v;
    }

    /**
     * A user as the app's MailObject reads it, with the user's title and department in the enterprise of `in` (a
     * customer, contact or user).
     */
    JsonObject person(JsonObject in, int userId) {
        JsonObject p = new JsonObject();
        p.addProperty("ID", userId);
        int qzId = in.get("qz_id").getAsInt();
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsInt() != userId) continue;
            p.add("Name", u.get("uname"));
            p.addProperty("Avatar", "");
            p.add("Mobile", u.get("mobile"));
            p.addProperty("Title", u.has("title") ? u.get("title").getAsString() : "");
            JsonObject m = AccountHandlers.membershipOf(u, qzId);
            p.addProperty("Dept", m == null ? "" : new TaskHandlers(store).deptName(m));
        }
        return p;
    }

    /** The entries of an address list that carry a phone number. */
    private static JsonArray phones(JsonArray addresses) {
        JsonArray out = new JsonArray();
        for (JsonElement e : addresses) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("Tel") && !a.get("Tel").isJsonNull() && !a.get("Tel").getAsString().isEmpty()) out.add(a);
        }
        return out;
    }

    static List<Integer> relUsers(JsonObject c) {
        List<Integer> ids = new ArrayList<>();
        if (c.has("RelUsers") && c.get("RelUsers").isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray("RelUsers")) ids.add(e.getAsInt());
        }
        return ids;
    }

    private static boolean isOwner(JsonObject c, JsonObject user) {
        return c.get("OwnerID").getAsInt() == user.get("user_id").getAsInt();
    }

    private boolean concerned(JsonObject user, JsonObject c) {
        for (JsonElement e : store.list("customer_concern")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").equals(user.get("user_id")) && f.get("ID").equals(c.get("ID"))) return true;
        }
        return false;
    }

    /**
     * The people whose work the user sees: those of the departments below the user's own and, for an administrator
     * of the enterprise, every other member (the user card gives these relation 2).
     */
    Set<Integer> workSeen(JsonObject user) {
        Set<Integer> seen = subordinates(user);
        if (user.get("isadmin").getAsInt() == 1) {
            for (JsonElement e : store.seed.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (AccountHandlers.membershipOf(u, user.get("qz_id").getAsInt()) != null && !u.get("user_id").equals(user.get("user_id"))) {
                    seen.add(u.get("user_id").getAsInt());
                }
            }
        }
        return seen;
    }

    /** The members of the departments below the user's own (by their membership in his current enterprise). */
    Set<Integer> subordinates(JsonObject user) {
        Set<Integer> users = AccountHandlers.members(store, user.get("qz_id").getAsInt(), user.get("dept_id").getAsInt());
        users.removeIf(id -> AccountHandlers.deptOf(store, user, id) == user.get("dept_id").getAsInt());
        return users;
    }

    /** Whether a customer meets all conditions {Name, Operator, Value1, Value2}: the list handlers' one matcher. */
    static boolean matches(JsonObject c, JsonArray conds) throws Failure {
        return BusinessHandlers.matches(c, conds);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
