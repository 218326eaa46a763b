/*
 * Part of the stand-in HTTP server (see HttpStandIn): the customer high seas (公海) of an enterprise. A customer
 * record of kind "customer" (CustomerHandlers) is in the high seas while its IsPool is 1: its owner (or an admin)
 * turns it in with a reason (charge_high_sea_reason, sure_charge_high_sea), anyone may take it out as its new
 * owner (rob_customer) while under the limit of customers an owner may hold, an admin may hand it to a colleague
 * (charge_person_assignment). The list (customer_high_sea_list), the owners over the limit
 * (excess_customer_list) and the analysis page (customer_high_sea_analy) are read from the stored customers and
 * the moves logged as records of kind "high_sea_log".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class HighSeaHandlers {

    private final Store store;
    private final CustomerHandlers customers;

    HighSeaHandlers(Store store) {
        this.store = store;
        this.customers = new CustomerHandlers(store);
    }

    void register(HttpStandIn server) {
        server.on("customer_high_sea_list", this::list);
        server.on("charge_high_sea_reason", request -> {
            JsonObject rules = rules(store, store.user(request));
            JsonArray reasons = rules != null && rules.has("reasons") ? rules.getAsJsonArray("reasons") : new JsonArray();
            JsonArray list = new JsonArray();
            for (int i = 0; i < reasons.size(); i++) {
                JsonObject r = new JsonObject();
                r.addProperty("id", i + 1);
                r.add("reason", reasons.get(i));
                list.add(r);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return HttpStandIn.ok(data);
        });
        server.on("sure_charge_high_sea", this::turnIn);
        server.on("rob_customer", this::rob);
        server.on("charge_person_assignment", this::assign);
        server.on("excess_customer_list", this::excess);
        server.on("customer_high_sea_analy", this::analysis);
    }

    /** One page of the customers in the high seas (searchName: part of the name), newest turned in first. */
    private JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        String search = request.get("searchName", "");
        JsonArray all = new JsonArray();
        JsonArray stored = store.list("customer");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject c = stored.get(i).getAsJsonObject();
            if (!HomeHandlers.sameQz(c, user) || c.get("IsPool").getAsInt() != 1) continue;
            if (!c.get("Name").getAsString().contains(search)) continue;
            JsonObject row = new JsonObject();
            row.add("id", c.get("ID"));
            row.add("name", c.get("Name"));
            row.add("reason", c.get("InAsReason"));
            row.add("createdTime", c.get("InToTime"));
            row.add("ownerID", customers.person(c, c.get("PrevOwnerID").getAsInt()));
            row.addProperty("thumbPath", c.has("ThumbPath") ? c.get("ThumbPath").getAsString() : "");
            all.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("openStatus", 1);
        data.addProperty("isrob", 1);
        data.addProperty("timestamp", HomeHandlers.now());
        data.addProperty("count", all.size());
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
    }

    /** Turns the customers (accountID, a JSON array of ids) in with the reason; their owner or an admin may. */
    private JsonObject turnIn(Request request) throws Failure {
        JsonObject user = store.user(request);
        String reason = request.get("reasonName", "");
        if (reason.isEmpty()) throw new Failure(40010, "请选择转入公海的原因");
        JsonArray ids = JsonParser.parseString(request.get("accountID", "[]")).getAsJsonArray();
        if (ids.size() == 0) throw new Failure(40010, "请选择客户");
        synchronized (store.list("customer")) {
            for (JsonElement id : ids) {
                JsonObject c = customers.customer(user, id.getAsString());
                if (c.get("IsPool").getAsInt() == 1) throw new Failure(40901, c.get("Name").getAsString() + "已在公海中");
                if (c.get("OwnerID").getAsInt() != user.get("user_id").getAsInt() && user.get("isadmin").getAsInt() != 1) {
                    throw new Failure(40301, "您不是" + c.get("Name").getAsString() + "的负责人");
                }
            }
            for (JsonElement id : ids) {
                JsonObject c = customers.customer(user, id.getAsString());
                c.addProperty("IsPool", 1);
                c.add("PrevOwnerID", c.get("OwnerID"));
                c.addProperty("InAsReason", reason);
                c.addProperty("InToTime", HomeHandlers.format(HomeHandlers.now()));
                log(user, c, "in");
            }
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** The user takes a customer (ID) out of the high seas as its owner. */
    private JsonObject rob(Request request) throws Failure {
        JsonObject user = store.user(request);
        synchronized (store.list("customer")) {
            JsonObject c = customers.customer(user, request.get("ID", "0"));
            if (c.get("IsPool").getAsInt() != 1) throw new Failure(40902, "该客户已被领取");
            int limit = limit(store, user);
            if (held(store, user, user.get("user_id").getAsInt()) >= limit) throw new Failure(40903, "您负责的客户数已达上限" + limit + "个");
            takeOut(user, c, user.get("user_id").getAsInt());
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** An admin hands a customer (accountId) of the high seas to a colleague (owner). */
    private JsonObject assign(Request request) throws Failure {
        JsonObject user = store.user(request);
        if (user.get("isadmin").getAsInt() != 1) throw new Failure(40301, "只有管理员可以分配公海客户");
        int owner = Integer.parseInt(request.get("owner", "0"));
        boolean colleague = false;
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsInt() == owner && AccountHandlers.membershipOf(u, user.get("qz_id").getAsInt()) != null) colleague = true;
        }
        if (!colleague) throw new Failure(40403, "同事不存在");
        synchronized (store.list("customer")) {
            JsonObject c = customers.customer(user, request.get("accountId", "0"));
            if (c.get("IsPool").getAsInt() != 1) throw new Failure(40902, "该客户已被领取");
            int limit = limit(store, user);
            if (held(store, user, owner) >= limit) throw new Failure(40903, "该同事负责的客户数已达上限" + limit + "个");
            takeOut(user, c, owner);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** The owners of the enterprise holding more customers than the limit, with how many over. */
    private JsonObject excess(Request request) throws Failure {
        JsonObject user = store.user(request);
        int limit = limit(store, user);
        JsonArray all = new JsonArray();
        for (Map.Entry<Integer, Integer> e : over(store, user).entrySet()) {
            JsonObject row = new JsonObject();
            row.add("owner", customers.person(user, e.getKey()));
            row.addProperty("max", limit);
            row.addProperty("over", e.getValue());
            all.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
    }

    /**
     * The analysis page (a data: URL the screen's web view loads): the customers in the high seas, and those
     * turned in and taken out, of the scope (sub, AccountHandlers.inScope) or of the whole enterprise.
     */
    private JsonObject analysis(Request request) throws Failure {
        JsonObject user = store.user(request);
        String subJson = request.get("sub", "null");
        JsonElement parsed = JsonParser.parseString(subJson);
        JsonObject sub = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        int pool = 0, in = 0, out = 0;
        for (JsonElement e : store.list("customer")) {
            JsonObject c = e.getAsJsonObject();
            if (HomeHandlers.sameQz(c, user) && c.get("IsPool").getAsInt() == 1 && AccountHandlers.inScope(store, user, sub, c.get("PrevOwnerID").getAsInt())) pool++;
        }
        for (JsonElement e : store.list("high_sea_log")) {
            JsonObject l = e.getAsJsonObject();
            if (!HomeHandlers.sameQz(l, user) || !AccountHandlers.inScope(store, user, sub, l.get("user_id").getAsInt())) continue;
            if (l.get("move").getAsString().equals("in")) in++;
            else out++;
        }
        String html = "<html><body><h3>客户公海分析</h3><p>公海客户：" + pool + "</p><p>转入公海：" + in
                + "</p><p>领取/分配：" + out + "</p></body></html>";
        JsonObject data = new JsonObject();
        data.addProperty("URL", "data:text/html;charset=utf-8," + URLEncoder.encode(html, StandardCharsets.UTF_8).replace("+", "%20"));
        return HttpStandIn.ok(data);
    }

    private void takeOut(JsonObject user, JsonObject c, int owner) {
        c.addProperty("IsPool", 0);
        c.addProperty("OwnerID", owner);
        c.addProperty("OutToTime", HomeHandlers.format(HomeHandlers.now()));
        log(user, c, "out");
    }

    /** The enterprise's high-sea rules (seed.json, set on the web console: open, owner_limit, reasons), or null. */
    static JsonObject rules(Store store, JsonObject user) {
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        return enterprise != null && enterprise.has("high_sea") ? enterprise.getAsJsonObject("high_sea") : null;
    }

    /** The customers an owner may hold out of the high seas (no limit where the enterprise sets none). */
    static int limit(Store store, JsonObject user) {
        JsonObject rules = rules(store, user);
        return rules != null && rules.has("owner_limit") ? rules.get("owner_limit").getAsInt() : Integer.MAX_VALUE;
    }

    /** How many customers out of the high seas a user of the enterprise owns. */
    static int held(Store store, JsonObject user, int userId) {
        return counts(store, user).getOrDefault(userId, 0);
    }

    /** The owners of the user's enterprise holding more customers than the limit, with how many over. */
    static Map<Integer, Integer> over(Store store, JsonObject user) {
        int limit = limit(store, user);
        Map<Integer, Integer> over = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> e : counts(store, user).entrySet()) {
            if (e.getValue() > limit) over.put(e.getKey(), e.getValue() - limit);
        }
        return over;
    }

    private static Map<Integer, Integer> counts(Store store, JsonObject user) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        JsonArray stored = store.list("customer");
        synchronized (stored) {
            for (JsonElement e : stored) {
                JsonObject c = e.getAsJsonObject();
                if (!HomeHandlers.sameQz(c, user) || c.get("IsPool").getAsInt() == 1) continue;
                counts.merge(c.get("OwnerID").getAsInt(), 1, Integer::sum);
            }
        }
        return counts;
    }

    private void log(JsonObject user, JsonObject c, String move) {
        JsonObject l = new JsonObject();
        l.add("qz_id", user.get("qz_id"));
        l.add("user_id", user.get("user_id"));
        l.add("ID", c.get("ID"));
        l.addProperty("move", move);
        l.addProperty("time", HomeHandlers.now());
        JsonArray logs = store.list("high_sea_log");
        synchronized (logs) {
            logs.add(l);
        }
    }
}
