/*
 * Part of the stand-in HTTP server (see HttpStandIn): more calls about customers and business opportunities. The
 * customer form's duplicate check (serach_dup_customer_list), the field-work map's customers and their counts per
 * scope (customer_all_list, customer_list_num), the business list the front page's paid-business (回款) card opens
 * (business_list), and the clue list's micro-site (微站点) import page (get_weburl). Customers are the records of kind
 * "customer" (CustomerHandlers), businesses those of kind "business" (BusinessHandlers).
 */
package standin;

import static standin.BusinessHandlers.text;
import static standin.HomeHandlers.periodStart;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class CustomerMoreHandlers {

    private final Store store;
    private final CustomerHandlers customers;
    private final BusinessHandlers businesses;

    CustomerMoreHandlers(Store store) {
        this.store = store;
        this.customers = new CustomerHandlers(store);
        this.businesses = new BusinessHandlers(store);
    }

    void register(HttpStandIn server) {
        server.on("serach_dup_customer_list", this::searchDup);
        server.on("customer_all_list", this::mapList);
        server.on("customer_list_num", this::count);
        server.on("business_list", this::businessList);
        server.on("get_weburl", request -> {
            store.user(request);
            // The micro-site is an outside service (visitors leave their names there); nothing stands in for it,
            // so no enterprise has opened one.
            throw new Failure(40404, "企业尚未开通微站点");
        });
    }

    /** The enterprise's customers (those in the high seas too) whose name or short name holds the text searched, a page. */
    private JsonObject searchDup(Request request) throws Failure {
        JsonObject user = store.user(request);
        String search = request.get("search", "").trim();
        if (search.isEmpty()) throw new Failure(40010, "请输入要查重的客户名称");
        JsonArray found = new JsonArray();
        JsonArray stored = store.list("customer");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject c = stored.get(i).getAsJsonObject();
            if (HomeHandlers.sameQz(c, user) && (text(c, "Name").contains(search) || text(c, "ShortName").contains(search))) {
                found.add(customers.view(c));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.add("list", HomeHandlers.page(found, request));
        return HttpStandIn.ok(data);
    }

    /** The map's customers, all at once: of the people a sub names (AccountHandlers.inScope), else of the scope. */
    private JsonObject mapList(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray conds = request.get("conds") == null ? new JsonArray() : JsonParser.parseString(request.get("conds")).getAsJsonArray();
        JsonObject sub = request.get("sub") == null ? null : JsonParser.parseString(request.get("sub")).getAsJsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject c : inScope(user, sub == null ? request.get("scope", "7") : "7")) {
            if (!AccountHandlers.inScope(store, user, sub, c.get("OwnerID").getAsInt())) continue;
            if (CustomerHandlers.matches(c, conds)) list.add(customers.view(c));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /**
     * How many customers out of the high seas each scope holds; an administrator (isMaster) may look at them by
     * department, which reaches every colleague's customers.
     */
    private JsonObject count(Request request) throws Failure {
        JsonObject user = store.user(request);
        int master = user.get("isadmin").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("all", held(inScope(user, "7")));
        data.addProperty("own", held(inScope(user, "1")));
        data.addProperty("rel", held(inScope(user, "4")));
        data.addProperty("sub", held(inScope(user, "2")));
        data.addProperty("dept", master == 1 ? held(inScope(user, "7")) : 0);
        data.addProperty("isMaster", master);
        return HttpStandIn.ok(data);
    }

    /**
     * Businesses of the scope (7 all, 1 mine, 2 my subordinates', 4 where I take part) found this month, quarter or
     * year (timeType 1, 2, 3, as the front page counts them), only those with a payment when stageType is 3 (the
     * front page's paid-business card), sorted by sortAttr, a page; the totals are of the payments of all of them.
     */
    private JsonObject businessList(Request request) throws Failure {
        JsonObject user = store.user(request);
        int me = user.get("user_id").getAsInt();
        String scope = request.get("scope", "7");
        Set<Integer> below = customers.subordinates(user);
        int timeType = Integer.parseInt(request.get("timeType", "0"));
        long from = timeType >= 1 && timeType <= 3 ? periodStart(timeType) : 0;
        boolean paid = "3".equals(request.get("stageType"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("business")) {
            JsonObject b = e.getAsJsonObject();
            if (!HomeHandlers.sameQz(b, user)) continue;
            int owner = b.get("OwnerID").getAsInt();
            if ("1".equals(scope) && owner != me) continue;
            if ("2".equals(scope) && !below.contains(owner)) continue;
            if ("4".equals(scope) && !CustomerHandlers.relUsers(b).contains(me)) continue;
            if (b.has("created") && b.get("created").getAsLong() < from) continue;
            if (paid && b.get("PaymentAmount").getAsDouble() <= 0) continue;
            found.add(b);
        }
        String sortAttr = request.get("sortAttr", "DiscoverDate");
        boolean asc = "asc".equals(request.get("sortDir", "desc"));
        found.sort((a, b) -> {
            int c = text(a, sortAttr).compareTo(text(b, sortAttr));
            if (c == 0) c = Integer.compare(a.get("ID").getAsInt(), b.get("ID").getAsInt());
            return asc ? c : -c;
        });
        JsonArray all = new JsonArray();
        double total = 0;
        for (JsonObject b : found) {
            all.add(businesses.row(b));
            total += b.get("PaymentAmount").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", String.valueOf(all.size()));
        data.addProperty("totalAmount", total == Math.rint(total) ? String.valueOf((long) total) : String.format(Locale.US, "%.2f", total));
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
    }

    /** The enterprise's customers in the scope (7 all, 1 mine, 4 where I take part, 2 my subordinates'), newest first. */
    private List<JsonObject> inScope(JsonObject user, String scope) {
        int me = user.get("user_id").getAsInt();
        Set<Integer> below = customers.subordinates(user);
        List<JsonObject> out = new ArrayList<>();
        JsonArray stored = store.list("customer");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject c = stored.get(i).getAsJsonObject();
            if (!HomeHandlers.sameQz(c, user)) continue;
            int owner = c.get("OwnerID").getAsInt();
            if ("1".equals(scope) && owner != me) continue;
            if ("4".equals(scope) && !CustomerHandlers.relUsers(c).contains(me)) continue;
            if ("2".equals(scope) && !below.contains(owner)) continue;
            out.add(c);
        }
        return out;
    }

    /** How many of the customers are out of the high seas (a customer in them belongs to no one). */
    private static int held(List<JsonObject> list) {
        int n = 0;
        for (JsonObject c : list) if (c.get("IsPool").getAsInt() != 1) n++;
        return n;
    }

}
