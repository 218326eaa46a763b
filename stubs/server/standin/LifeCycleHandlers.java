/*
 * Part of the stand-in HTTP server (see HttpStandIn): the customer life cycle of the CRM tab
 * (lifeCycle/LifeCycleActivity, LifeCycleReportActivity) and the deletion of a report (daily/custom/ReportDetailActivity).
 * get_life_cycle (sub: none, or {type, ID}: 1 a person, 2 a department with those under it, 3 or ID 0 the whole
 * enterprise) answers {isMaster, list}: the enterprise's life-cycle stages, records of kind "customer_cycle" ({qz_id,
 * customCycleID, cycleName, desc, icon "1.png".."7.png"}; the stages its administrator set up on the web console are
 * seed.json's "customer_cycles"), each with the count of the scope's customers in it (those whose LifeCycles, the
 * stage names joined by commas as CustomerObject reads them, name the stage) and their share of the scope's
 * customers. Which stage a customer is in is kept on the web console too: no call of the app writes a customer's
 * LifeCycles. get_life_cycle_report (customCycleID, 0 for every stage; sub as
 * above, null the whole enterprise) answers {isMaster, URL, cycleConf}: the stages, and the URL of
 * life_cycle_report_page, which the WebView loads: for each stage asked, its customers of the scope counted by owner
 * (an HTML page, ReportPages). delete_daily (objID) deletes a report (kind "report") for its writer, with
 * its comments and likes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class LifeCycleHandlers {

    private final Store store;
    private final TaskHandlers people;

    LifeCycleHandlers(Store store) {
        this.store = store;
        this.people = new TaskHandlers(store);
    }

    void register(HttpStandIn server) {
        // The stages the enterprises' administrators set up on the web console (seed.json "customer_cycles").
        if (store.seed.has("customer_cycles")) {
            for (JsonElement e : store.seed.getAsJsonArray("customer_cycles")) store.list("customer_cycle").add(e.deepCopy());
        }
        server.on("get_life_cycle", this::lifeCycle);
        server.on("get_life_cycle_report", this::report);
        server.onRaw("life_cycle_report_page", this::page);
        server.on("delete_daily", this::deleteReport);
    }

    /** The stages with the count and share of the scope's customers in each. */
    private JsonObject lifeCycle(Request request) throws Failure {
        JsonObject user = store.user(request);
        List<JsonObject> customers = customers(user, request.get("sub", "null"));
        JsonArray list = new JsonArray();
        for (JsonObject stage : stages(user)) {
            int count = 0;
            for (JsonObject c : customers) if (in(c, stage)) count++;
            JsonObject row = stageView(stage);
            row.addProperty("count", String.valueOf(count));
            row.addProperty("percent", customers.isEmpty() ? "0%" : Math.round(count * 100.0 / customers.size()) + "%");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isMaster", isMaster(user));
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    private JsonObject report(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray conf = new JsonArray();
        for (JsonObject stage : stages(user)) conf.add(stageView(stage));
        JsonObject data = new JsonObject();
        data.addProperty("isMaster", isMaster(user));
        data.addProperty("URL", "http://localhost:" + HttpStandIn.PORT + "/crm/life_cycle_report_page?access_token="
                + enc(request.get("access_token", "")) + "&customCycleID=" + enc(request.get("customCycleID", "0"))
                + "&sub=" + enc(request.get("sub", "null")));
        data.add("cycleConf", conf);
        return HttpStandIn.ok(data);
    }

    /** The report page (HTML): per stage asked, the scope's customers in it by owner. */
    private HttpStandIn.Raw page(Request request) throws Failure {
        JsonObject user = store.user(request);
        String asked = request.get("customCycleID", "0");
        List<JsonObject> customers = customers(user, request.get("sub", "null"));
        ReportPages page = new ReportPages("客户生命周期");
        page.line("客户总数", customers.size() + "个");
        for (JsonObject stage : stages(user)) {
            if (!"0".equals(asked) && !stage.get("customCycleID").getAsString().equals(asked)) continue;
            Map<String, Integer> byOwner = new LinkedHashMap<>();
            int count = 0;
            for (JsonObject c : customers) {
                if (!in(c, stage)) continue;
                count++;
                byOwner.merge(people.colleague(user, c.get("OwnerID").getAsInt()).get("uname").getAsString(), 1, Integer::sum);
            }
            page.heading(stage.get("cycleName").getAsString()).line("客户", count + "个");
            for (Map.Entry<String, Integer> e : byOwner.entrySet()) page.line(e.getKey(), e.getValue() + "个");
        }
        return page.html();
    }

    /** Deletes the user's own report (objID) with its comments and likes. */
    private JsonObject deleteReport(Request request) throws Failure {
        JsonObject user = store.user(request);
        String id = request.get("objID", "");
        JsonArray reports = store.list("report");
        synchronized (reports) {
            for (int i = 0; i < reports.size(); i++) {
                JsonObject r = reports.get(i).getAsJsonObject();
                if (!r.get("ID").getAsString().equals(id) || !r.get("qz_id").equals(user.get("qz_id"))) continue;
                if (!r.get("user_id").equals(user.get("user_id"))) throw new Failure(40301, "只能删除自己的简报");
                reports.remove(i);
                for (String kind : new String[]{"report_comment", "report_like"}) {
                    JsonArray linked = store.list(kind);
                    synchronized (linked) {
                        for (int j = linked.size() - 1; j >= 0; j--) {
                            if (linked.get(j).getAsJsonObject().get("report").equals(r.get("ID"))) linked.remove(j);
                        }
                    }
                }
                return HttpStandIn.ok(new JsonObject());
            }
        }
        throw new Failure(40407, "该简报不存在或已被删除");
    }

    /** The enterprise's stages, by customCycleID. */
    private List<JsonObject> stages(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray stages = store.list("customer_cycle");
        synchronized (stages) {
            for (JsonElement e : stages) {
                if (e.getAsJsonObject().get("qz_id").equals(user.get("qz_id"))) out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> a.get("customCycleID").getAsInt() - b.get("customCycleID").getAsInt());
        return out;
    }

    private static JsonObject stageView(JsonObject stage) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"customCycleID", "cycleName", "desc", "icon"}) if (stage.has(k)) v.add(k, stage.get(k));
        return v;
    }

    /** A customer is in a stage when its LifeCycles name it. */
    static boolean in(JsonObject customer, JsonObject stage) {
        if (!customer.has("LifeCycles") || customer.get("LifeCycles").isJsonNull()) return false;
        return Arrays.asList(customer.get("LifeCycles").getAsString().split(",")).contains(stage.get("cycleName").getAsString());
    }

    /** The enterprise's customers that the scope (sub) names by their owner. */
    private List<JsonObject> customers(JsonObject user, String raw) throws Failure {
        JsonObject sub = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : null;
        List<JsonObject> out = new ArrayList<>();
        JsonArray customers = store.list("customer");
        synchronized (customers) {
            for (JsonElement e : customers) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("qz_id").equals(user.get("qz_id"))) continue;
                if (AccountHandlers.inScope(store, user, sub, c.get("OwnerID").getAsInt())) out.add(c);
            }
        }
        return out;
    }

    private static int isMaster(JsonObject user) {
        return user.has("isadmin") ? user.get("isadmin").getAsInt() : 0;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
