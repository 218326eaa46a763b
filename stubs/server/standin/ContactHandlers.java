/*
 * Part of the stand-in HTTP server (see HttpStandIn): the contacts of the customers of an enterprise. Add or edit
 * (add_or_modify_contact; a contact belongs to one customer, its owner the creator unless the form names
 * another), the list by scope and conditions (contact_list) and its counts (contact_num), one contact
 * (get_contact_info, get_contact_summary with the user's privileges), its people (get_contact_participate, modify_incharge,
 * modify_relusers, delete_participate), and the contacts of a customer (get_customer_contacts,
 * get_customer_contact, constomer_relative_contact). Contacts are records of kind "contact".
 */
package standin;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Set;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class ContactHandlers {

    /** The fields the form sends that a contact keeps as they are. */
    private static final String[] FIELDS = {"Title", "Gender", "Dept", "Phone", "Mobile", "Email", "QQ", "Wechat",
            "Role", "Relation", "BirthDate", "Interest", "Address", "LeadID"};

    private final Store store;
    private final CustomerHandlers customers;

    ContactHandlers(Store store) {
        this.store = store;
        this.customers = new CustomerHandlers(store);
    }

    void register(HttpStandIn server) {
        server.on("add_or_modify_contact", this::save);
        server.on("contact_list", this::list);
        server.on("contact_num", this::count);
        server.on("get_contact_info", request -> HttpStandIn.ok(view(contact(store.user(request), request.get("ID", "0")))));
        server.on("get_contact_summary", request -> {
            JsonObject user = store.user(request), c = contact(user, request.get("ID", "0"));
            JsonObject data = new JsonObject();
            data.add("obj", view(c));
            data.add("privileges", privileges(c, user));
            return HttpStandIn.ok(data);
        });
        server.on("get_contact_participate", request -> {
            JsonObject v = view(contact(store.user(request), request.get("ID", "0")));
            JsonObject data = new JsonObject();
            data.add("OwnerID", v.get("OwnerID"));
            data.add("RelUsers", v.get("RelUsers"));
            return HttpStandIn.ok(data);
        });
        server.on("modify_incharge", this::modifyOwner);
        server.on("modify_relusers", this::modifyRelUsers);
        server.on("delete_participate", this::deleteRelUser);
        server.on("get_customer_contacts", this::ofCustomer);
        server.on("get_customer_contact", this::ofCustomer);
        server.on("constomer_relative_contact", this::ofCustomer);
    }

    /** Creates a contact (no ID in data) or updates one; replies the contact as the detail reads it. */
    JsonObject save(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = JsonParser.parseString(request.get("data", "{}")).getAsJsonObject();
        String name = text(data, "Name");
        if (name.isEmpty()) throw new Failure(40010, "联系人姓名必填");
        int accountId = data.has("AccountID") ? data.get("AccountID").getAsInt() : 0;
        if (accountId == 0) throw new Failure(40010, "请选择客户");
        customers.customer(user, String.valueOf(accountId));
        int phones = 0;
        for (String f : new String[]{"Mobile", "Phone"}) if (!text(data, f).isEmpty()) phones += text(data, f).split(";").length;
        if (phones > 5) throw new Failure(40012, "手机和电话最多5个");
        JsonArray contacts = store.list("contact");
        synchronized (contacts) {
            String id = data.has("ID") && !data.get("ID").isJsonNull() ? data.get("ID").getAsString() : "0";
            JsonObject contact;
            if ("0".equals(id)) {
                contact = new JsonObject();
                contact.addProperty("ID", HomeHandlers.nextId(contacts, "ID"));
                contact.add("qz_id", user.get("qz_id"));
                contact.add("CreatedByID", user.get("user_id"));
                contact.addProperty("CreatedTime", HomeHandlers.format(HomeHandlers.now()));
                contacts.add(contact);
                HomeHandlers.addDynamic(store, user, 0, 2, contact.get("ID").getAsString(), name, "新建联系人：");
            } else {
                contact = contact(user, id);
                if (!may(user, contact)) throw new Failure(40301, "您没有权限编辑该联系人");
            }
            contact.addProperty("Name", name);
            contact.addProperty("AccountID", accountId);
            if (!contact.has("ThumbPath")) contact.addProperty("ThumbPath", "");
            if (!contact.has("ImgPath")) contact.addProperty("ImgPath", "");
            for (String f : FIELDS) if (data.has(f)) contact.add(f, data.get(f));
            int owner = data.has("OwnerID") && data.get("OwnerID").getAsInt() != 0 ? data.get("OwnerID").getAsInt() : user.get("user_id").getAsInt();
            contact.addProperty("OwnerID", owner);
            JsonArray rel = new JsonArray();
            if (data.has("RelUsers")) for (JsonElement e : data.getAsJsonArray("RelUsers")) if (e.getAsInt() != owner && !rel.contains(e)) rel.add(e);
            contact.add("RelUsers", rel);
            if (request.get("file", "").startsWith("file:")) {
                contact.addProperty("ThumbPath", request.get("file"));
                contact.addProperty("ImgPath", request.get("file"));
            }
            return HttpStandIn.ok(view(contact));
        }
    }

    /** The enterprise's contacts in the scope (7 all, 1 mine, 4 where I take part, 2 my subordinates', 123 sub's). */
    private JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        String scope = request.get("scope", "7");
        JsonArray conds = request.get("conds") == null ? new JsonArray() : JsonParser.parseString(request.get("conds")).getAsJsonArray();
        JsonArray all = new JsonArray();
        for (JsonObject c : inScope(user, scope, request.get("sub"))) {
            if (CustomerHandlers.matches(c, conds)) all.add(view(c));
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", String.valueOf(HomeHandlers.now()));
        data.add("list", all);
        return HttpStandIn.ok(data);
    }

    private JsonObject count(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = new JsonObject();
        data.addProperty("all", inScope(user, "7", null).size());
        data.addProperty("own", inScope(user, "1", null).size());
        data.addProperty("rel", inScope(user, "4", null).size());
        data.addProperty("sub", inScope(user, "2", null).size());
        data.addProperty("dept", 0);
        data.addProperty("isMaster", user.get("isadmin").getAsInt());
        return HttpStandIn.ok(data);
    }

    /** The contacts of a customer (ID). */
    private JsonObject ofCustomer(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject customer = customers.customer(user, request.get("ID", request.get("id", "0")));
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("contact")) {
            JsonObject c = e.getAsJsonObject();
            if (HomeHandlers.sameQz(c, user) && c.get("AccountID").equals(customer.get("ID"))) list.add(view(c));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    private JsonObject modifyOwner(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject c = editable(user, request.get("ID", "0"));
        int owner = colleague(user, request.get("user", "0"));
        synchronized (store.list("contact")) {
            c.addProperty("OwnerID", owner);
            JsonArray rel = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("RelUsers")) if (e.getAsInt() != owner) rel.add(e);
            c.add("RelUsers", rel);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    private JsonObject modifyRelUsers(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject c = editable(user, request.get("ID", "0"));
        JsonArray rel = new JsonArray();
        for (JsonElement e : JsonParser.parseString(request.get("users", "[]")).getAsJsonArray()) {
            int id = colleague(user, e.getAsString());
            if (id != c.get("OwnerID").getAsInt() && !rel.contains(e)) rel.add(id);
        }
        synchronized (store.list("contact")) {
            c.add("RelUsers", rel);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    private JsonObject deleteRelUser(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject c = editable(user, request.get("ID", "0"));
        synchronized (store.list("contact")) {
            JsonArray rel = c.getAsJsonArray("RelUsers");
            if (!rel.remove(JsonParser.parseString(request.get("user", "0")))) throw new Failure(40402, "该同事不是参与人");
        }
        return HttpStandIn.ok(new JsonObject());
    }

    private List<JsonObject> inScope(JsonObject user, String scope, String sub) {
        int me = user.get("user_id").getAsInt();
        Set<Integer> below = "2".equals(scope) ? customers.subordinates(user) : null;
        JsonObject subject = sub == null ? null : JsonParser.parseString(sub).getAsJsonObject();
        List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray stored = store.list("contact");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject c = stored.get(i).getAsJsonObject();
            if (!HomeHandlers.sameQz(c, user)) continue;
            int owner = c.get("OwnerID").getAsInt();
            if ("1".equals(scope) && owner != me) continue;
            if ("4".equals(scope) && !c.getAsJsonArray("RelUsers").contains(user.get("user_id"))) continue;
            if ("2".equals(scope) && !below.contains(owner)) continue;
            if (!AccountHandlers.inScope(store, user, subject, owner)) continue;
            out.add(c);
        }
        return out;
    }

    JsonObject contact(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("contact")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ID").getAsString().equals(id) && HomeHandlers.sameQz(c, user)) return c;
        }
        throw new Failure(40401, "联系人不存在");
    }

    /** The owner, the creator, a participant or an admin may edit a contact. */
    private static boolean may(JsonObject user, JsonObject c) {
        JsonElement me = user.get("user_id");
        return c.get("OwnerID").equals(me) || c.get("CreatedByID").equals(me) || c.getAsJsonArray("RelUsers").contains(me)
                || user.get("isadmin").getAsInt() == 1;
    }

    /**
     * Privileges in constants.Privileges' order, as this server checks them: all may view; the owner, creator,
     * participants and admins edit and add (may); the owner or an admin changes the owner and participants.
     */
    private static JsonArray privileges(JsonObject c, JsonObject user) {
        boolean related = may(user, c), manager = c.get("OwnerID").equals(user.get("user_id")) || user.get("isadmin").getAsInt() == 1;
        JsonArray p = new JsonArray();
        for (int i = 0; i < 14; i++) p.add(i == 0 || (i <= 5 || i >= 8 && i <= 10) && related || (i == 6 || i == 7 || i >= 11) && manager ? 1 : 0);
        return p;
    }

    /** Only the owner or an admin may change the people of a contact. */
    private JsonObject editable(JsonObject user, String id) throws Failure {
        JsonObject c = contact(user, id);
        if (!c.get("OwnerID").equals(user.get("user_id")) && user.get("isadmin").getAsInt() != 1) throw new Failure(40301, "只有负责人可以修改");
        return c;
    }

    private int colleague(JsonObject user, String userId) throws Failure {
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsString().equals(userId) && AccountHandlers.membershipOf(u, user.get("qz_id").getAsInt()) != null) return u.get("user_id").getAsInt();
        }
        throw new Failure(40403, "同事不存在");
    }

    /** A contact as the app reads it: its name's pinyin (NameBy, the lists' index), its customer as an Account, its people. */
    JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("qz_id");
        v.addProperty("NameBy", PinyinHelper.convertToPinyinString(c.get("Name").getAsString(), "", PinyinFormat.WITHOUT_TONE));
        JsonObject account = new JsonObject();
        account.add("ID", c.get("AccountID"));
        for (JsonElement e : store.list("customer")) {
            JsonObject customer = e.getAsJsonObject();
            if (!customer.get("ID").equals(c.get("AccountID")) || !customer.get("qz_id").equals(c.get("qz_id"))) continue;
            account.add("Name", customer.get("Name"));
            if (customer.has("ShortName")) account.add("ShortName", customer.get("ShortName"));
        }
        v.add("AccountID", account);
        v.add("OwnerID", customers.person(c, c.get("OwnerID").getAsInt()));
        JsonArray rel = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("RelUsers")) rel.add(customers.person(c, e.getAsInt()));
        v.add("RelUsers", rel);
        return v;
    }

    private static String text(JsonObject data, String field) {
        return data.has(field) && !data.get(field).isJsonNull() ? data.get(field).getAsString().trim() : "";
    }
}
