/*
 * Part of the stand-in HTTP server (see HttpStandIn): the business opportunities (商机) of an enterprise and their
 * payments (回款). The create/edit form's field definition (business_Build_Module), the save (business_Build_Modify),
 * the list's entries (business_getlistentries) and pages (buss_list), the detail (buss_summary, buss_detail), the sales
 * stages (business_getstagelist, buss_modifystage), stop/resume/close, and the payments (business_payment_*).
 * Businesses are records of kind "business" (per enterprise, user_id = the owner), each naming a stored customer
 * (kind "customer", CustomerHandlers); payments are records of kind "business_payment".
 */
package standin;

import static standin.HomeHandlers.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class BusinessHandlers {

    /** Widget types of the form (AdapterDelegate.WidgetType). */
    static final int SINGLE_TEXT = 4, MONEY = 3, DATE = 15, ASSOCIATION = 18, OWNER = 90, REAL_USER = 91;

    /** The form's fields: name, label, widget type, required. */
    private static final Object[][] FIELDS = {
            {"Name", "商机名称", SINGLE_TEXT, 1},
            {"AccountID", "客户名称", ASSOCIATION, 1},
            {"AmountPlan", "预计金额", MONEY, 0},
            {"DiscoverDate", "发现日期", DATE, 0},
            {"ExpectedCloseDate", "预计成交日期", DATE, 0},
            {"OwnerID", "负责人", OWNER, 1},
            {"RelUsers", "参与人", REAL_USER, 0},
    };

    /**
     * The sales process every enterprise starts with (销售阶段模板, version 1): key, label, win rate, flag (0 going,
     * 1 won, 2 lost). The versions its administrator makes on the web console are seed.json's "stage_templates".
     */
    static final int TEMPLATE_ID = 1;
    private static final Object[][] STAGES = {
            {1, "初步接洽", "10", 0},
            {2, "需求确定", "30", 0},
            {3, "方案报价", "60", 0},
            {4, "谈判审核", "80", 0},
            {5, "赢单", "100", 1},
            {6, "输单", "0", 2},
    };

    /** The list's entries: label, scope, conditions {Name, Operator, Value1}, redirect to the department picker. */
    private static final Object[][] ENTRIES = {
            {"全部生意", "7", new String[][]{{"Status", "4", "3"}}, 0},
            {"进行中的生意", "7", new String[][]{{"WFFlag", "3", "0"}, {"Status", "10", "2,3"}}, 0},
            {"赢单生意", "7", new String[][]{{"Status", "4", "3"}, {"WFFlag", "3", "1"}}, 0},
            {"输单生意", "7", new String[][]{{"Status", "4", "3"}, {"WFFlag", "3", "2"}}, 0},
            {"停滞生意", "7", new String[][]{{"Status", "3", "2"}}, 0},
            {"作废生意", "7", new String[][]{{"Status", "3", "3"}}, 0},
            {"我负责的生意", "1", new String[][]{{"Status", "4", "3"}}, 0},
            {"我参与的生意", "4", new String[][]{{"Status", "4", "3"}}, 0},
            {"我下属负责的生意", "2", new String[][]{{"Status", "4", "3"}}, 0},
            {"按部门查看", "3", new String[0][], 1},
    };

    /** Business status: 1 going, 2 stopped (停滞), 3 closed (作废). */
    static final int STATUS_GOING = 1, STATUS_STOPPED = 2, STATUS_CLOSED = 3;

    private final Store store;

    BusinessHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("business_Build_Module", this::module);
        server.on("business_Build_Modify", this::save);
        server.on("business_getlistentries", this::entries);
        server.on("buss_list", this::list);
        server.on("buss_summary", this::summary);
        server.on("buss_detail", this::summary);
        server.on("business_getstagelist", this::stages);
        server.on("buss_modifystage", this::modifyStage);
        server.on("buss_suspend", request -> status(request, STATUS_STOPPED));
        server.on("buss_resume", request -> status(request, STATUS_GOING));
        server.on("buss_disable", request -> status(request, STATUS_CLOSED));
        server.on("business_u8_is_connected", request -> {
            store.user(request);
            JsonObject data = new JsonObject();
            data.addProperty("isConnected", 0);
            return HttpStandIn.ok(data);
        });
        server.on("business_payment_stage", this::paymentStage);
        server.on("business_payment_add_edit", this::savePayment);
        server.on("business_payment_list", this::payments);
        server.on("business_payment_info", this::payment);
        server.on("business_payment_delete", this::deletePayment);
        server.on("buss_getrelusers", this::relUsersOf);
        server.on("buss_modifyowner", this::modifyOwner);
        server.on("buss_modifyrelusers", this::modifyRelUsers);
        server.on("buss_deletereluser", this::deleteRelUser);
        server.on("buss_getcontacts", this::contactsOf);
        server.on("business_relative_contact", this::relateContacts);
        server.on("business_add_contact", this::addContact);
        server.on("buss_deletecontact", this::deleteContact);
        server.on("business_list_num", this::count);
        server.on("customer_business_list", this::ofCustomer);
        server.on("contact_business_list", this::ofContact);
    }

    /** The owner and participants of a business (BussinessCanYuObject). */
    private JsonObject relUsersOf(Request request) throws Failure {
        JsonObject b = business(store.user(request), request.get("ID", "0"));
        JsonObject data = new JsonObject();
        data.add("OwnerID", person(b.get("OwnerID").getAsInt()));
        JsonArray rel = new JsonArray();
        for (int id : relUsers(b)) rel.add(person(id));
        data.add("RelUsers", rel);
        return HttpStandIn.ok(data);
    }

    /** Hands a business to another colleague (user); the new owner is no longer a participant. */
    private JsonObject modifyOwner(Request request) throws Failure {
        JsonObject user = store.user(request);
        synchronized (store.list("business")) {
            JsonObject b = business(user, request.get("ID", "0"));
            if (!related(b, user)) throw new Failure(40301, "您没有权限变更负责人");
            int owner = colleague(request.get("user", "0"));
            b.addProperty("OwnerID", owner);
            b.addProperty("user_id", owner);
            JsonArray rel = new JsonArray();
            for (int id : relUsers(b)) if (id != owner) rel.add(id);
            b.add("RelUsers", rel);
            b.addProperty("ModifiedTime", modified());
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** Sets the participants of a business to the colleagues in users (the owner left out). */
    private JsonObject modifyRelUsers(Request request) throws Failure {
        JsonObject user = store.user(request);
        synchronized (store.list("business")) {
            JsonObject b = business(user, request.get("ID", "0"));
            if (!related(b, user)) throw new Failure(40301, "您没有权限修改参与人");
            JsonArray rel = new JsonArray();
            String users = request.get("users", "[]");
            for (JsonElement e : JsonParser.parseString("null".equals(users) ? "[]" : users).getAsJsonArray()) {
                int id = colleague(e.getAsString());
                if (id != b.get("OwnerID").getAsInt() && !rel.contains(new com.google.gson.JsonPrimitive(id))) rel.add(id);
            }
            b.add("RelUsers", rel);
            b.addProperty("ModifiedTime", modified());
        }
        return HttpStandIn.ok(new JsonObject());
    }

    private JsonObject deleteRelUser(Request request) throws Failure {
        JsonObject user = store.user(request);
        synchronized (store.list("business")) {
            JsonObject b = business(user, request.get("ID", "0"));
            if (!related(b, user)) throw new Failure(40301, "您没有权限删除参与人");
            List<Integer> rel = relUsers(b);
            if (!rel.remove(Integer.valueOf((int) number(request.get("user", "0"))))) throw new Failure(40402, "该同事不是参与人");
            JsonArray left = new JsonArray();
            for (int id : rel) left.add(id);
            b.add("RelUsers", left);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** The contacts linked to a business (ContantObjectResponse.Data). */
    private JsonObject contactsOf(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject b = business(user, request.get("ID", "0"));
        ContactHandlers contacts = new ContactHandlers(store);
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("contact")) {
            JsonObject c = e.getAsJsonObject();
            if (HomeHandlers.sameQz(c, user) && contactIds(b).contains(c.get("ID").getAsInt())) list.add(contacts.view(c));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /** Links stored contacts (contactIDs) of the business's customer to the business. */
    private JsonObject relateContacts(Request request) throws Failure {
        JsonObject user = store.user(request);
        synchronized (store.list("business")) {
            JsonObject b = business(user, request.get("ID", "0"));
            if (!related(b, user)) throw new Failure(40301, "您没有权限关联联系人");
            List<Integer> ids = contactIds(b);
            for (JsonElement e : JsonParser.parseString(request.get("contactIDs", "[]")).getAsJsonArray()) {
                JsonObject c = contact(user, e.getAsString());
                if (!c.get("AccountID").getAsString().equals(b.get("AccountID").getAsString())) {
                    throw new Failure(40010, "联系人" + text(c, "Name") + "不属于该商机的客户");
                }
                if (!ids.contains(c.get("ID").getAsInt())) ids.add(c.get("ID").getAsInt());
            }
            setContactIds(b, ids);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** Creates a contact of the business's customer from the contact form (data) and links it to the business. */
    private JsonObject addContact(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject b = business(user, request.get("ID", "0"));
        if (!related(b, user)) throw new Failure(40301, "您没有权限添加联系人");
        JsonObject data = JsonParser.parseString(request.get("data", "{}")).getAsJsonObject();
        if (!text(data, "AccountID").replace(".0", "").equals(b.get("AccountID").getAsString())) {
            throw new Failure(40010, "联系人须属于该商机的客户");
        }
        JsonObject reply = new ContactHandlers(store).save(request);
        synchronized (store.list("business")) {
            List<Integer> ids = contactIds(b);
            int id = reply.getAsJsonObject("data").get("ID").getAsInt();
            if (!ids.contains(id)) ids.add(id);
            setContactIds(b, ids);
        }
        return reply;
    }

    private JsonObject deleteContact(Request request) throws Failure {
        JsonObject user = store.user(request);
        synchronized (store.list("business")) {
            JsonObject b = business(user, request.get("ID", "0"));
            if (!related(b, user)) throw new Failure(40301, "您没有权限删除联系人");
            List<Integer> ids = contactIds(b);
            if (!ids.remove(Integer.valueOf((int) number(request.get("contactID", "0"))))) throw new Failure(40402, "该联系人未关联此商机");
            setContactIds(b, ids);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** The counts of the list's scopes (BusinessListNum). */
    private JsonObject count(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = new JsonObject();
        data.addProperty("all", inScope(user, "7").size());
        data.addProperty("own", inScope(user, "1").size());
        data.addProperty("rel", inScope(user, "4").size());
        data.addProperty("sub", inScope(user, "2").size());
        data.addProperty("dept", 0);
        data.addProperty("isMaster", user.has("isadmin") ? user.get("isadmin").getAsInt() : 0);
        return HttpStandIn.ok(data);
    }

    /** One page of a customer's businesses, newest first (CustomerBusinessResponse.Data). */
    private JsonObject ofCustomer(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject customer = customer(user, request.get("ID", "0"));
        JsonArray conds = request.get("conds") == null ? new JsonArray() : JsonParser.parseString(request.get("conds")).getAsJsonArray();
        JsonArray all = new JsonArray();
        for (JsonObject b : newestFirst(user)) {
            if (b.get("AccountID").equals(customer.get("ID")) && matches(b, conds)) all.add(row(b));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
    }

    /** One page of the businesses a contact is linked to, newest first (BusinessObject). */
    private JsonObject ofContact(Request request) throws Failure {
        JsonObject user = store.user(request);
        int contact = contact(user, request.get("ID", "0")).get("ID").getAsInt();
        JsonArray all = new JsonArray();
        double total = 0;
        for (JsonObject b : newestFirst(user)) {
            if (!contactIds(b).contains(contact)) continue;
            all.add(row(b));
            total += number(text(b, "AmountPlan"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.addProperty("totalCount", String.valueOf(all.size()));
        data.addProperty("totalAmount", money(total));
        data.addProperty("timestamp", String.valueOf(HomeHandlers.now()));
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
    }

    /** The enterprise's businesses in a list scope (7 all, 1 mine, 2 my subordinates', 4 where I take part). */
    private List<JsonObject> inScope(JsonObject user, String scope) {
        int me = user.get("user_id").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("business")) {
            JsonObject b = e.getAsJsonObject();
            if (!HomeHandlers.sameQz(b, user)) continue;
            int owner = b.get("OwnerID").getAsInt();
            if ("1".equals(scope) && owner != me) continue;
            if ("2".equals(scope) && (owner == me || !subordinate(user, owner))) continue;
            if ("4".equals(scope) && !relUsers(b).contains(me)) continue;
            found.add(b);
        }
        return found;
    }

    private List<JsonObject> newestFirst(JsonObject user) {
        List<JsonObject> found = inScope(user, "7");
        found.sort((a, b) -> Integer.compare(b.get("ID").getAsInt(), a.get("ID").getAsInt()));
        return found;
    }

    private JsonObject contact(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("contact")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ID").getAsString().equals(id.replace(".0", "")) && HomeHandlers.sameQz(c, user)) return c;
        }
        throw new Failure(40401, "联系人不存在");
    }

    private static List<Integer> contactIds(JsonObject b) {
        List<Integer> ids = new ArrayList<>();
        if (b.has("Contacts")) for (JsonElement e : b.getAsJsonArray("Contacts")) ids.add(e.getAsInt());
        return ids;
    }

    private static void setContactIds(JsonObject b, List<Integer> ids) {
        JsonArray a = new JsonArray();
        for (int id : ids) a.add(id);
        b.add("Contacts", a);
        b.addProperty("ModifiedTime", modified());
    }

    /** A colleague of the seed's users, or Failure. */
    private int colleague(String id) throws Failure {
        int userId = (int) number(id);
        if (person(userId).get("Name") == null) throw new Failure(40403, "同事不存在");
        return userId;
    }

    /** The form: its field definition, and the business's values when ID names one (edit, detail). */
    private JsonObject module(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray content = new JsonArray();
        for (Object[] f : FIELDS) {
            JsonObject field = new JsonObject();
            field.addProperty("Name", (String) f[0]);
            field.addProperty("Label", (String) f[1]);
            field.addProperty("AttrType", (Integer) f[2]);
            field.addProperty("IsRequired", (Integer) f[3]);
            field.addProperty("IsUnique", 0);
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
        JsonObject reply = new JsonObject();
        reply.add("AttrDefs", defs);
        String id = request.get("ID", "0");
        reply.add("data", "0".equals(id) ? JsonNull.INSTANCE : formValues(business(user, id)));
        return HttpStandIn.ok(reply);
    }

    /** Creates a business (no ID in data) or updates one; replies its ID, date and customer. */
    private JsonObject save(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = JsonParser.parseString(request.get("data", "{}")).getAsJsonObject();
        String name = text(data, "Name").trim();
        if (name.isEmpty()) throw new Failure(40010, "商机名称必填");
        JsonArray businesses = store.list("business");
        synchronized (businesses) {
            String id = text(data, "ID");
            JsonObject business;
            if (id.isEmpty() || "0".equals(id) || "null".equals(id)) {
                business = new JsonObject();
                business.addProperty("ID", HomeHandlers.nextId(businesses, "ID"));
                business.add("qz_id", user.get("qz_id"));
                business.add("CreatedByID", user.get("user_id"));
                business.addProperty("CreatedTime", HomeHandlers.format(HomeHandlers.now()));
                business.addProperty("created", HomeHandlers.now());
                business.addProperty("Stage", String.valueOf(STAGES[0][0]));
                String found = text(data, "DiscoverDate");
                business.add("StageTemplateID", templateOn(store, user.get("qz_id"), found.isEmpty() ? today() : found).get("ID"));
                business.addProperty("WFFlag", 0);
                business.addProperty("Status", STATUS_GOING);
                business.addProperty("IsImportant", "0");
                business.addProperty("PaymentAmount", 0);
                business.addProperty("AmountPlan", "0");
            } else {
                business = business(user, id);
                if (!related(business, user)) throw new Failure(40301, "您没有权限编辑该商机");
            }
            JsonObject customer = customer(user, text(data, "AccountID"));
            for (String k : Arrays.asList("DiscoverDate", "ExpectedCloseDate", "Source")) {
                if (data.has(k) && !data.get(k).isJsonNull()) business.addProperty(k, data.get(k).getAsString());
            }
            String amount = text(data, "AmountPlan").replace(",", "");
            if (!amount.isEmpty()) {
                try {
                    Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    throw new Failure(40010, "预计金额须为数字");
                }
                business.addProperty("AmountPlan", amount);
            }
            business.addProperty("Name", name);
            business.add("AccountID", customer.get("ID"));
            int owner = text(data, "OwnerID").isEmpty() ? user.get("user_id").getAsInt() : (int) Double.parseDouble(text(data, "OwnerID"));
            if (person(owner).get("Name") == null) throw new Failure(40010, "负责人不存在");
            business.addProperty("OwnerID", owner);
            business.addProperty("user_id", owner);
            JsonArray rel = new JsonArray();
            if (data.has("RelUsers") && data.get("RelUsers").isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray("RelUsers")) {
                    if (e.getAsInt() != owner) rel.add(e.getAsInt());
                }
            }
            business.add("RelUsers", rel);
            if (data.has("WFFlag") && data.has("Stage")) {
                setStage(business, data.get("Stage").getAsInt());
            }
            business.addProperty("ModifiedTime", modified());
            if (!businesses.contains(business)) {
                businesses.add(business);
                HomeHandlers.addDynamic(store, user, 0, 4, business.get("ID").getAsString(), name, "新建商机：");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("ID", business.get("ID").getAsString());
            reply.addProperty("DiscoverDate", text(business, "DiscoverDate"));
            reply.addProperty("IsImportant", text(business, "IsImportant"));
            reply.add("AccountID", customerRef(customer));
            return HttpStandIn.ok(reply);
        }
    }

    /** The list screen's title entries. */
    private JsonObject entries(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray list = new JsonArray();
        for (Object[] e : ENTRIES) {
            JsonObject entry = new JsonObject();
            entry.addProperty("label", (String) e[0]);
            entry.addProperty("scope", (String) e[1]);
            JsonArray conds = new JsonArray();
            for (String[] c : (String[][]) e[2]) {
                JsonObject cond = new JsonObject();
                cond.addProperty("Name", c[0]);
                cond.addProperty("Operator", Integer.parseInt(c[1]));
                cond.addProperty("Value1", c[2]);
                cond.addProperty("Value2", "");
                conds.add(cond);
            }
            entry.add("conds", conds);
            entry.addProperty("redirectType", (Integer) e[3]);
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("isMaster", user.has("isadmin") ? user.get("isadmin").getAsInt() : 0);
        return HttpStandIn.ok(data);
    }

    /**
     * One page of the enterprise's businesses in the scope, meeting the conditions, in the order asked. A report's
     * list names the person whose business it shows (sub {Type 1, ID}); his are then the scope's "mine".
     */
    private JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        String rawSub = request.get("sub", "");
        JsonObject sub = rawSub.startsWith("{") ? JsonParser.parseString(rawSub).getAsJsonObject() : null;
        boolean person = sub != null && sub.get("Type").getAsInt() == 1 && sub.get("ID").getAsInt() != 0;
        int me = person ? sub.get("ID").getAsInt() : user.get("user_id").getAsInt();
        String scope = request.get("scope", "7");
        JsonArray conds = request.get("conds") == null ? new JsonArray() : JsonParser.parseString(request.get("conds")).getAsJsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("business")) {
            JsonObject b = e.getAsJsonObject();
            if (!HomeHandlers.sameQz(b, user)) continue;
            int owner = b.get("OwnerID").getAsInt();
            if ("1".equals(scope) && owner != me) continue;
            if ("2".equals(scope) && (owner == me || !subordinate(user, owner))) continue;
            if ("4".equals(scope) && !relUsers(b).contains(me)) continue;
            if ("123".equals(scope) && !AccountHandlers.inScope(store, user, sub, owner)) continue;
            if (!matches(b, conds)) continue;
            found.add(b);
        }
        String sortAttr = request.get("sortAttr", "ModifiedTime");
        boolean asc = "asc".equals(request.get("sortDir", "desc"));
        found.sort((a, b) -> {
            int c = text(a, sortAttr).compareTo(text(b, sortAttr));
            if (c == 0) c = Integer.compare(a.get("ID").getAsInt(), b.get("ID").getAsInt());
            return asc ? c : -c;
        });
        JsonArray all = new JsonArray();
        double total = 0;
        for (JsonObject b : found) {
            all.add(row(b));
            total += number(text(b, "AmountPlan"));
        }
        JsonArray rows = HomeHandlers.page(all, request);
        JsonObject data = new JsonObject();
        // the rows of this page: the business searches end their paging on a page shorter than theirs
        data.addProperty("count", rows.size());
        data.addProperty("totalCount", String.valueOf(all.size()));
        data.addProperty("totalAmount", money(total));
        data.addProperty("timestamp", String.valueOf(HomeHandlers.now()));
        data.add("list", rows);
        return HttpStandIn.ok(data);
    }

    /** The detail: the business as BussBaseInfo, and the user's privileges on it (constants.Privileges order). */
    private JsonObject summary(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject b = business(user, request.get("ID", "0"));
        JsonObject data = new JsonObject();
        data.add("obj", detail(b));
        data.add("privileges", privileges(b, user));
        return HttpStandIn.ok(data);
    }

    /** The enterprise's newest sales process: its stages as the stage picker reads them (list), and as a template. */
    private JsonObject stages(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject newest = newest(store, user.get("qz_id"));
        newest.add("list", newest.get("items"));
        return HttpStandIn.ok(newest);
    }

    /** Moves a business to a stage of the template; a won or lost stage ends the business's sales process. */
    private JsonObject modifyStage(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray businesses = store.list("business");
        synchronized (businesses) {
            JsonObject b = business(user, request.get("ID", "0"));
            if (!related(b, user)) throw new Failure(40301, "您没有权限更改该商机的阶段");
            if (b.get("Status").getAsInt() != STATUS_GOING) throw new Failure(40302, "商机已停滞或作废，不能更改阶段");
            if (b.get("WFFlag").getAsInt() != 0) throw new Failure(40302, "商机已结束，不能更改阶段");
            // A templateID other than the business's own moves it to that version of the process (its newest).
            JsonElement version = b.get("StageTemplateID");
            String asked = request.get("templateID", "0");
            if (!"0".equals(asked)) {
                for (JsonObject t : templates(store, b.get("qz_id"))) if (t.get("ID").getAsString().equals(asked)) b.add("StageTemplateID", t.get("ID"));
                if (!b.get("StageTemplateID").getAsString().equals(asked)) throw new Failure(40010, "销售阶段模板不存在");
            }
            try {
                setStage(b, Integer.parseInt(request.get("stage", "0")));
            } catch (Failure f) {
                b.add("StageTemplateID", version);
                throw f;
            }
            b.addProperty("ModifiedTime", modified());
            return HttpStandIn.ok(new JsonObject());
        }
    }

    private JsonObject status(Request request, int status) throws Failure {
        JsonObject user = store.user(request);
        JsonArray businesses = store.list("business");
        synchronized (businesses) {
            JsonObject b = business(user, request.get("ID", "0"));
            if (!related(b, user)) throw new Failure(40301, "您没有权限");
            if (b.get("Status").getAsInt() == STATUS_CLOSED) throw new Failure(40302, "商机已作废");
            if (status != STATUS_CLOSED && b.get("WFFlag").getAsInt() != 0) throw new Failure(40302, "商机已结束，不能停滞或重启");
            b.addProperty("Status", status);
            b.addProperty("ModifiedTime", modified());
            return HttpStandIn.ok(new JsonObject());
        }
    }

    /** The stage number the next payment of a business gets (its payments so far plus one). */
    private JsonObject paymentStage(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject b = business(user, request.get("opportunityID", "0"));
        JsonObject data = new JsonObject();
        data.addProperty("stage", paymentsOf(b).size() + 1);
        return HttpStandIn.ok(data);
    }

    /** Adds a payment to a won business (no data.ID) or changes one; replies the payment as the detail reads it. */
    private JsonObject savePayment(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject b = business(user, request.get("opportunityID", "0"));
        if (b.get("WFFlag").getAsInt() != 1) throw new Failure(40302, "只有赢单的商机才能添加回款");
        if (!related(b, user)) throw new Failure(40301, "您没有权限添加回款");
        JsonObject data = JsonParser.parseString(request.get("data", "{}")).getAsJsonObject();
        double amount = number(text(data, "Amount").replace(",", ""));
        if (amount <= 0) throw new Failure(40010, "回款金额须大于0");
        int type = data.has("Type") ? data.get("Type").getAsInt() : 0;
        if (type <= 0) throw new Failure(40010, "回款类型必填");
        JsonArray payments = store.list("business_payment");
        synchronized (payments) {
            String id = text(data, "ID");
            JsonObject p;
            if (id.isEmpty() || "0".equals(id) || "null".equals(id)) {
                p = new JsonObject();
                p.addProperty("ID", HomeHandlers.nextId(payments, "ID"));
                p.add("qz_id", user.get("qz_id"));
                p.add("OpportunityID", b.get("ID"));
                p.addProperty("Stage", paymentsOf(b).size() + 1);
                payments.add(p);
            } else {
                p = payment(b, id);
            }
            p.addProperty("Amount", money(amount));
            p.addProperty("Type", type);
            p.addProperty("Source", data.has("Source") ? data.get("Source").getAsInt() : 0);
            p.addProperty("InvoiceType", data.has("InvoiceType") ? data.get("InvoiceType").getAsInt() : 0);
            p.addProperty("PaymentTime", text(data, "PaymentTime").isEmpty()
                    ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) : text(data, "PaymentTime"));
            p.addProperty("Description", text(data, "Description"));
            String owner = text(data, "OwnerID");
            p.addProperty("OwnerID", owner.isEmpty() ? user.get("user_id").getAsInt() : Integer.parseInt(owner));
            paid(b);
            return HttpStandIn.ok(paymentView(p, b));
        }
    }

    private JsonObject payments(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject b = business(user, request.get("opportunityID", "0"));
        JsonArray all = new JsonArray();
        List<JsonObject> mine = paymentsOf(b);
        for (int i = mine.size() - 1; i >= 0; i--) all.add(paymentView(mine.get(i), b));
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.addProperty("timestamp", HomeHandlers.now());
        data.addProperty("amountDisplay", money(number(text(b, "Amount").isEmpty() ? text(b, "AmountPlan") : text(b, "Amount"))));
        data.addProperty("paymentAmountDisplay", money(b.get("PaymentAmount").getAsDouble()));
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
    }

    private JsonObject payment(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject b = business(user, request.get("opportunityID", "0"));
        return HttpStandIn.ok(paymentView(payment(b, request.get("ID", "0")), b));
    }

    private JsonObject deletePayment(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject b = business(user, request.get("opportunityID", "0"));
        if (!related(b, user)) throw new Failure(40301, "您没有权限删除回款");
        JsonArray payments = store.list("business_payment");
        synchronized (payments) {
            payments.remove(payment(b, request.get("ID", "0")));
            paid(b);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** A stored business of the user's enterprise, or Failure. */
    JsonObject business(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("business")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("ID").getAsString().equals(id) && HomeHandlers.sameQz(b, user)) return b;
        }
        throw new Failure(40401, "该商机已删除或不存在");
    }

    /** A stored customer of the user's enterprise, or Failure (a business must name one). */
    private JsonObject customer(JsonObject user, String id) throws Failure {
        if (id.isEmpty() || "null".equals(id)) throw new Failure(40010, "客户名称必填");
        for (JsonElement e : store.list("customer")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ID").getAsString().equals(id.replace(".0", "")) && HomeHandlers.sameQz(c, user)) return c;
        }
        throw new Failure(40401, "客户不存在");
    }

    private JsonObject payment(JsonObject b, String id) throws Failure {
        for (JsonObject p : paymentsOf(b)) {
            if (p.get("ID").getAsString().equals(id)) return p;
        }
        throw new Failure(40401, "回款不存在");
    }

    private List<JsonObject> paymentsOf(JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("business_payment")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("OpportunityID").equals(b.get("ID"))) out.add(p);
        }
        return out;
    }

    /** Sums a business's payments into its PaymentAmount. */
    private void paid(JsonObject b) {
        double sum = 0;
        for (JsonObject p : paymentsOf(b)) sum += number(p.get("Amount").getAsString());
        b.addProperty("PaymentAmount", sum);
    }

    /** Moves a business to a stage of its own sales process. */
    private void setStage(JsonObject b, int key) throws Failure {
        for (JsonElement e : templateOf(b).getAsJsonArray("items")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("Key").getAsInt() != key) continue;
            int flag = s.get("WFFlag").getAsInt();
            b.addProperty("Stage", String.valueOf(key));
            b.addProperty("WFFlag", flag);
            if (flag != 0) {
                b.addProperty("EndDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                b.addProperty("Amount", text(b, "AmountPlan"));
            }
            return;
        }
        throw new Failure(40010, "销售阶段不存在");
    }

    private String stageLabel(JsonObject b) {
        for (JsonElement e : templateOf(b).getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("Key").getAsString().equals(text(b, "Stage"))) return e.getAsJsonObject().get("StageLabel").getAsString();
        }
        return "";
    }

    /** The sales process a business is on (StageTemplateID; version 1 for one made before versions were kept). */
    private JsonObject templateOf(JsonObject b) {
        int id = b.has("StageTemplateID") ? b.get("StageTemplateID").getAsInt() : TEMPLATE_ID;
        for (JsonObject t : templates(store, b.get("qz_id"))) {
            if (t.get("ID").getAsInt() == id) return t;
        }
        return template();
    }

    /**
     * The versions of an enterprise's sales process, oldest first: version 1, which every enterprise starts with,
     * and the ones its administrator made on the web console, each in force from its day "from" (seed.json
     * "stage_templates": {qz_id, ID, from, items}).
     */
    static List<JsonObject> templates(Store store, JsonElement qzId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject first = template();
        first.addProperty("from", "");
        out.add(first);
        if (store.seed.has("stage_templates")) {
            for (JsonElement e : store.seed.getAsJsonArray("stage_templates")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("qz_id").equals(qzId)) continue;
                JsonObject version = new JsonObject();
                version.add("ID", t.get("ID"));
                version.add("items", t.get("items"));
                version.add("from", t.get("from"));
                out.add(version);
            }
        }
        out.sort((a, b) -> a.get("ID").getAsInt() - b.get("ID").getAsInt());
        return out;
    }

    /** The version in force on a day (yyyy-MM-dd): the newest whose day "from" is not after it. */
    static JsonObject templateOn(Store store, JsonElement qzId, String day) {
        JsonObject found = null;
        for (JsonObject t : templates(store, qzId)) {
            if (t.get("from").getAsString().compareTo(day) <= 0) found = t;
        }
        return view(found);
    }

    /** The version in force today, the one a business is moved to when its own is older (ChangeBusinessStageActivity). */
    static JsonObject newest(Store store, JsonElement qzId) {
        return templateOn(store, qzId, today());
    }

    /** A version as the app reads it (StageTemplate: ID, items). */
    private static JsonObject view(JsonObject t) {
        JsonObject v = new JsonObject();
        v.add("ID", t.get("ID"));
        v.add("items", t.get("items").deepCopy());
        return v;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static JsonObject template() {
        JsonArray items = new JsonArray();
        for (Object[] s : STAGES) {
            JsonObject item = new JsonObject();
            item.addProperty("Key", (Integer) s[0]);
            item.addProperty("StageLabel", (String) s[1]);
            item.addProperty("WinRate", (String) s[2]);
            item.addProperty("WFFlag", (Integer) s[3]);
            items.add(item);
        }
        JsonObject template = new JsonObject();
        template.addProperty("ID", TEMPLATE_ID);
        template.add("items", items);
        return template;
    }

    /** A list row (BusinessObject.BussItemData). */
    JsonObject row(JsonObject b) {
        JsonObject r = new JsonObject();
        r.addProperty("ID", b.get("ID").getAsString());
        r.addProperty("Name", text(b, "Name"));
        r.add("AccountID", customerRef(b));
        r.addProperty("Stage", text(b, "Stage"));
        r.addProperty("StageLabel", stageLabel(b));
        r.add("CurrentStageTemplate", view(templateOf(b)));
        r.addProperty("AmountPlanDisplay", money(number(text(b, "AmountPlan"))));
        r.addProperty("AmountDisplay", money(number(text(b, "Amount"))));
        r.addProperty("PaymentAmountDisplay", money(b.get("PaymentAmount").getAsDouble()));
        r.add("WFFlag", b.get("WFFlag"));
        r.add("Status", b.get("Status"));
        r.addProperty("CreatedTime", text(b, "CreatedTime"));
        r.addProperty("EndDate", text(b, "EndDate"));
        r.add("OwnerID", person(b.get("OwnerID").getAsInt()));
        return r;
    }

    /** The detail's business (BusinessDetailObject.BussBaseInfo). */
    private JsonObject detail(JsonObject b) {
        JsonObject d = new JsonObject();
        d.addProperty("ID", b.get("ID").getAsString());
        d.addProperty("Name", text(b, "Name"));
        d.addProperty("DiscoverDate", text(b, "DiscoverDate"));
        d.addProperty("ExpectedCloseDate", text(b, "ExpectedCloseDate"));
        d.addProperty("Amount", text(b, "Amount"));
        d.addProperty("AmountDisplay", money(number(text(b, "Amount"))));
        d.addProperty("AmountPlan", text(b, "AmountPlan"));
        d.addProperty("AmountPlanDisplay", money(number(text(b, "AmountPlan"))));
        d.addProperty("Stage", text(b, "Stage"));
        d.add("CurrentStageTemplate", view(templateOf(b)));
        d.add("NewestStageTemplate", newest(store, b.get("qz_id")));
        d.addProperty("IsImportant", text(b, "IsImportant"));
        d.add("AccountID", customerRef(b));
        d.add("OwnerID", person(b.get("OwnerID").getAsInt()));
        JsonArray rel = new JsonArray();
        for (int id : relUsers(b)) rel.add(person(id));
        d.add("RelUsers", rel);
        d.add("WFFlag", b.get("WFFlag"));
        d.addProperty("EndDate", text(b, "EndDate"));
        d.addProperty("ModifiedTime", text(b, "ModifiedTime"));
        d.addProperty("Source", text(b, "Source").isEmpty() ? 0 : Integer.parseInt(text(b, "Source")));
        d.add("Status", b.get("Status"));
        return d;
    }

    /** The form's values of a stored business (edit and detail modes). */
    private JsonObject formValues(JsonObject b) {
        JsonObject v = new JsonObject();
        v.addProperty("ID", b.get("ID").getAsString());
        for (Object[] f : FIELDS) {
            String k = (String) f[0];
            if ((Integer) f[2] == OWNER) {
                v.add(k, person(b.get(k).getAsInt()));
            } else if ((Integer) f[2] == REAL_USER) {
                JsonArray rel = new JsonArray();
                for (int id : relUsers(b)) rel.add(person(id));
                v.add(k, rel);
            } else if ((Integer) f[2] == ASSOCIATION) {
                v.add(k, customerRef(b));
            } else {
                v.addProperty(k, text(b, k));
            }
        }
        v.addProperty("ModifiedTime", text(b, "ModifiedTime"));
        return v;
    }

    /** A payment as the payment screens read it (PaymentDetailModel, PaymentModel). */
    private JsonObject paymentView(JsonObject p, JsonObject b) {
        JsonObject v = new JsonObject();
        v.add("ID", p.get("ID"));
        v.add("Source", p.get("Source"));
        v.add("Stage", p.get("Stage"));
        JsonObject opportunity = new JsonObject();
        opportunity.add("ID", b.get("ID"));
        opportunity.add("Name", b.get("Name"));
        v.add("OpportunityID", opportunity);
        v.add("Type", p.get("Type"));
        v.add("Amount", p.get("Amount"));
        v.addProperty("AmountDisplay", money(number(p.get("Amount").getAsString())));
        v.add("PaymentTime", p.get("PaymentTime"));
        v.add("InvoiceType", p.get("InvoiceType"));
        v.add("Description", p.get("Description"));
        v.add("OwnerID", person(p.get("OwnerID").getAsInt()));
        v.add("U8BillList", new JsonArray());
        return v;
    }

    private JsonObject customerRef(JsonObject b) {
        String id = b.has("AccountID") ? b.get("AccountID").getAsString() : b.get("ID").getAsString();
        JsonObject ref = new JsonObject();
        for (JsonElement e : store.list("customer")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("ID").getAsString().equals(id)) continue;
            ref.addProperty("ID", id);
            ref.addProperty("Name", text(c, "Name"));
            ref.addProperty("ShortName", text(c, "ShortName"));
            ref.addProperty("ThumbPath", text(c, "ThumbPath"));
        }
        return ref;
    }

    /** Privileges in constants.Privileges' order: the owner, creator and participants may do all; others may view. */
    private static JsonArray privileges(JsonObject b, JsonObject user) {
        JsonArray p = new JsonArray();
        for (int i = 0; i < 14; i++) p.add(i == 0 || related(b, user) ? 1 : 0);
        return p;
    }

    private static boolean related(JsonObject b, JsonObject user) {
        int me = user.get("user_id").getAsInt();
        return b.get("OwnerID").getAsInt() == me || b.get("CreatedByID").getAsInt() == me || relUsers(b).contains(me);
    }

    private static List<Integer> relUsers(JsonObject b) {
        List<Integer> ids = new ArrayList<>();
        if (b.has("RelUsers") && b.get("RelUsers").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("RelUsers")) ids.add(e.getAsInt());
        }
        return ids;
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

    /** Whether a user's department (his membership's) is below the given user's own (AccountHandlers.members). */
    private boolean subordinate(JsonObject user, int other) {
        int own = user.get("dept_id").getAsInt();
        return AccountHandlers.deptOf(store, user, other) != own && AccountHandlers.members(store, user.get("qz_id").getAsInt(), own).contains(other);
    }

    /**
     * Whether a record meets all conditions {Name, Operator, Value1, Value2} (filter.config.ServerFilterOperation); an
     * array field (people) matches 9 "among" when any of its items is among the ids; 14 and 15 against a date compare by
     * the day. A condition of an empty value (an item left unpicked) filters nothing.
     */
    static boolean matches(JsonObject b, JsonArray conds) throws Failure {
        for (JsonElement e : conds) {
            JsonObject cond = e.getAsJsonObject();
            String field = cond.get("Name").getAsString();
            String value = text(b, field);
            String v1 = cond.has("Value1") ? cond.get("Value1").getAsString() : "";
            String v2 = cond.has("Value2") ? cond.get("Value2").getAsString() : "";
            int op = cond.get("Operator").getAsInt();
            if (op > 2 && v1.isEmpty() && v2.isEmpty()) continue;
            List<String> among = Arrays.asList(v1.split(","));
            List<String> items = new ArrayList<>();
            if (b.has(field) && b.get(field).isJsonArray()) {
                for (JsonElement item : b.getAsJsonArray(field)) items.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            } else {
                items.add(value);
            }
            if ((op == 14 || op == 15) && v1.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                value = value.substring(0, Math.min(10, value.length()));
                v1 = v1.substring(0, 10);
            }
            boolean ok;
            switch (op) {
                case 1: ok = value.isEmpty(); break;
                case 2: ok = !value.isEmpty(); break;
                case 3: ok = value.equals(v1); break;
                case 4: ok = !value.equals(v1); break;
                case 5: ok = number(value) > number(v1); break;
                case 6: ok = number(value) >= number(v1); break;
                case 7: ok = number(value) < number(v1); break;
                case 8: ok = number(value) <= number(v1); break;
                case 9: ok = !java.util.Collections.disjoint(among, items); break;
                case 10: ok = java.util.Collections.disjoint(among, items); break;
                case 11: ok = between(value, v1, v2); break;
                case 14: ok = !value.isEmpty() && value.compareTo(v1) <= 0; break;
                case 15: ok = !value.isEmpty() && value.compareTo(v1) >= 0; break;
                case 19: ok = value.contains(v1); break;
                default: throw new Failure(40011, "不支持的筛选条件: " + field);
            }
            if (!ok) return false;
        }
        return true;
    }

    /**
     * Whether a value lies between two others: as numbers where all three are, else as texts (times); an end that is a
     * day ("yyyy-MM-dd", or at 00:00:00 as the customer filter sends it) takes in the whole of that day.
     */
    private static boolean between(String value, String from, String to) {
        try {
            double v = Double.parseDouble(value);
            return v >= Double.parseDouble(from) && v <= Double.parseDouble(to);
        } catch (NumberFormatException e) {
            String start = from.endsWith(" 00:00:00") ? from.substring(0, 10) : from;
            String end = to.endsWith(" 00:00:00") ? to.substring(0, 10) : to;
            String upTo = value.substring(0, Math.min(value.length(), end.length()));
            return !value.isEmpty() && value.compareTo(start) >= 0 && upTo.compareTo(end) <= 0;
        }
    }

    static String text(JsonObject o, String field) {
        if (!o.has(field) || o.get(field).isJsonNull()) return "";
        return o.get(field).isJsonPrimitive() ? o.get(field).getAsString() : o.get(field).toString();
    }

    private static double number(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String modified() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
