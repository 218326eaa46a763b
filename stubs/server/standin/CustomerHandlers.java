/*
 * Part of the stand-in HTTP server (see HttpStandIn): the customers of an enterprise. The create/edit form's
 * field definition (Customer_Build_Module), the save (save_customer_info), the permission to add, the list
 * with its groups and filter conditions (customer_list), following a customer (customer_concern), and the
 * list screen's saved tab and view-mode settings (get_page_config, set_customer_config_info). Customers are
 * records of kind "customer" (per enterprise, the creator the owner unless the form names another), follows
 * of kind "customer_concern", settings of kind "page_config".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class CustomerHandlers {

    /** Widget types of the form (AdapterDelegate.WidgetType). */
    static final int SINGLE_TEXT = 4, OWNER = 90, REAL_USER = 91, ADDRESS_LIST = 93, PHONE_LIST = 94;

    /** The form's fields: name, label, widget type, required, unique. */
    private static final Object[][] FIELDS = {
            {"Name", "客户名称", SINGLE_TEXT, 1, 1},
            {"ShortName", "客户简称", SINGLE_TEXT, 0, 0},
            {"OwnerID", "负责人", OWNER, 1, 0},
            {"RelUsers", "参与人", REAL_USER, 0, 0},
            {"AddressList", "地址", ADDRESS_LIST, 0, 0},
            {"PhoneList", "电话", PHONE_LIST, 0, 0},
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
                customer = new JsonObject();
                customer.addProperty("ID", HomeHandlers.nextId(customers, "ID"));
                customer.add("qz_id", user.get("qz_id"));
                customer.add("CreatedByID", user.get("user_id"));
                customer.addProperty("CreatedTime", HomeHandlers.format(HomeHandlers.now()));
                customer.addProperty("created", HomeHandlers.now());
                customer.addProperty("IsPool", 0);
                customer.addProperty("IsFocus", 0);
                customers.add(customer);
            } else {
                customer = customer(user, id);
                if (!isOwner(customer, user) && customer.get("CreatedByID").getAsInt() != user.get("user_id").getAsInt()) {
                    throw new Failure(40301, "您没有权限编辑该客户");
                }
            }
            for (String k : data.keySet()) {
                if (!k.equals("ID") && !k.equals("CreatedByID") && !k.equals("PhoneList")) customer.add(k, data.get(k));
            }
            customer.addProperty("Name", name);
            if (!data.has("OwnerID") || data.get("OwnerID").isJsonNull()) customer.add("OwnerID", user.get("user_id"));
            if (request.get("file", "").startsWith("file:")) customer.addProperty("ThumbPath", request.get("file"));
            return HttpStandIn.ok(view(customer));
        }
    }

    /** One page of the enterprise's customers in the group (scope, concern) and matching the conditions. */
    private JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        int scope = Integer.parseInt(request.get("scope", "7"));
        boolean concern = "1".equals(request.get("concern", "0"));
        JsonArray conds = request.get("conds") == null ? new JsonArray() : JsonParser.parseString(request.get("conds")).getAsJsonArray();
        Set<Integer> below = subordinates(user);
        JsonArray all = new JsonArray();
        JsonArray stored = store.list("customer");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject c = stored.get(i).getAsJsonObject();
            if (!HomeHandlers.sameQz(c, user)) continue;
            int owner = c.get("OwnerID").getAsInt();
            if (scope == 1 && owner != user.get("user_id").getAsInt()) continue;
            if (scope == 2 && !below.contains(owner)) continue;
            if (scope == 3 && c.get("IsPool").getAsInt() != 1) continue;
            if (scope == 4 && !relUsers(c).contains(user.get("user_id").getAsInt())) continue;
            if (concern && !concerned(user, c)) continue;
            if (!matches(c, conds)) continue;
            all.add(view(c));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.addProperty("timestamp", HomeHandlers.now());
        data.addProperty("isLink", 0);
        data.addProperty("isShowButton", 0);
        data.addProperty("overNum", 0);
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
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
            // The task detail's tabs (key 1 发言, 2 动态, 3 参与人, 4 详情) until the user orders them.
            if (key.getAsString().equals("viewTaskEntries") && !config.has("viewTaskEntries")) {
                JsonArray tabs = new JsonArray();
                String[] labels = {"发言", "动态", "参与人", "详情"};
                for (int i = 0; i < labels.length; i++) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("Key", String.valueOf(i + 1));
                    tab.addProperty("Label", labels[i]);
                    tab.addProperty("Checked", "1");
                    tabs.add(tab);
                }
                config.add("viewTaskEntries", tabs);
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
    private JsonObject customer(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("customer")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ID").getAsString().equals(id) && HomeHandlers.sameQz(c, user)) return c;
        }
        throw new Failure(40401, "客户不存在");
    }

    /** A customer as the app reads it: the stored fields, with the owner, creator and participants as people. */
    private JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("qz_id");
        v.remove("created");
        v.add("OwnerID", person(c.get("OwnerID").getAsInt()));
        v.add("CreatedByID", person(c.get("CreatedByID").getAsInt()));
        JsonArray rel = new JsonArray();
        for (int id : relUsers(c)) rel.add(person(id));
        v.add("RelUsers", rel);
        return v;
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

    /** The entries of an address list that carry a phone number. */
    private static JsonArray phones(JsonArray addresses) {
        JsonArray out = new JsonArray();
        for (JsonElement e : addresses) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("Tel") && !a.get("Tel").isJsonNull() && !a.get("Tel").getAsString().isEmpty()) out.add(a);
        }
        return out;
    }

    private static List<Integer> relUsers(JsonObject c) {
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

    /** The users of the departments below the user's own (the seed's departments, by parent_id). */
    private Set<Integer> subordinates(JsonObject user) {
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        Set<Integer> depts = new HashSet<>();
        depts.add(user.get("dept_id").getAsInt());
        for (boolean grew = true; grew && enterprise != null; ) {
            grew = false;
            for (JsonElement e : enterprise.getAsJsonArray("departments")) {
                JsonObject d = e.getAsJsonObject();
                if (depts.contains(d.get("parent_id").getAsInt()) && depts.add(d.get("id").getAsInt())) grew = true;
            }
        }
        depts.remove(user.get("dept_id").getAsInt());
        Set<Integer> users = new HashSet<>();
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (depts.contains(u.get("dept_id").getAsInt())) users.add(u.get("user_id").getAsInt());
        }
        return users;
    }

    /** Whether a customer meets all conditions {Name, Operator, Value1, Value2} (filter.config.ServerFilterOperation). */
    private static boolean matches(JsonObject c, JsonArray conds) throws Failure {
        for (JsonElement e : conds) {
            JsonObject cond = e.getAsJsonObject();
            String field = cond.get("Name").getAsString();
            String value = c.has(field) && !c.get(field).isJsonNull()
                    ? (c.get(field).isJsonPrimitive() ? c.get(field).getAsString() : c.get(field).toString()) : "";
            String v1 = cond.has("Value1") ? cond.get("Value1").getAsString() : "";
            String v2 = cond.has("Value2") ? cond.get("Value2").getAsString() : "";
            boolean ok;
            switch (cond.get("Operator").getAsInt()) {
                case 1: ok = value.isEmpty(); break;
                case 2: ok = !value.isEmpty(); break;
                case 3: ok = value.equals(v1); break;
                case 4: ok = !value.equals(v1); break;
                case 5: ok = number(value) > number(v1); break;
                case 6: ok = number(value) >= number(v1); break;
                case 7: ok = number(value) < number(v1); break;
                case 8: ok = number(value) <= number(v1); break;
                case 9: case 19: ok = value.contains(v1); break;
                case 10: ok = !value.contains(v1); break;
                case 11: ok = number(value) >= number(v1) && number(value) <= number(v2); break;
                case 14: ok = !value.isEmpty() && value.compareTo(v1) <= 0; break;
                case 15: ok = !value.isEmpty() && value.compareTo(v1) >= 0; break;
                default: throw new Failure(40011, "不支持的筛选条件: " + field);
            }
            if (!ok) return false;
        }
        return true;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
