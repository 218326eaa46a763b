/*
 * Part of the stand-in HTTP server (see HttpStandIn): what is done to a contact from the phone and the clue import.
 * call_to_contact and send_to_contact (ID: the contact, opportunityID: the business the screen was opened from,
 * or none) log a call or a text message to a stored contact (kind "contact") as an entry of the enterprise's feed of
 * changes (kind "dynamic", on the contact: objType 2, objID its ID; the business named when one is given).
 * scan_num counts a business-card scan against the enterprise's card-scan allowance (field card_scan_quota of the
 * enterprise in seed.json; none is set there, the allowance being bought on the web console) and answers {canScan}
 * 1 with the scan counted (kind "card_scan") or 0. get_lead_code (contacts: a JSON array of phone numbers) answers
 * {transed}: the numbers already held by a clue (kind "clue") of the enterprise. clue_report (dateType 4 a year,
 * date; sub null the whole enterprise or {type:1, ID: user} one owner) answers {URL}: a data: page with the clues
 * made in the period, by state and converted.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class ContactClueHandlers {

    /** The feed's icon and object type of a contact (DynamicListAdapter, SpannableStringUtils). */
    private static final int CONTACT = 2, BUSINESS = 4, USER = 99;

    private final Store store;

    ContactClueHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("call_to_contact", request -> log(request, "打了电话"));
        server.on("send_to_contact", request -> log(request, "发了短信"));
        server.on("scan_num", this::scan);
        server.on("get_lead_code", this::leads);
        server.on("clue_report", this::clueReport);
    }

    /** Logs what the user did to a contact (and, if named, in which business) in the feed of changes. */
    private JsonObject log(Request request, String what) throws Failure {
        JsonObject user = store.user(request);
        JsonObject contact = find(user, "contact", request.get("ID", "0"), "联系人不存在");
        String businessId = request.get("opportunityID", "");
        JsonObject business = businessId.isEmpty() || "null".equals(businessId) || "0".equals(businessId) ? null
                : find(user, "business", businessId, "该商机已删除或不存在");
        JsonArray details = new JsonArray();
        details.add(detail(user.get("user_id").getAsInt(), USER, user.get("uname").getAsString(), "给联系人"));
        details.add(detail(contact.get("ID").getAsInt(), CONTACT, contact.get("Name").getAsString(),
                business == null ? what : what + "，生意："));
        if (business != null) details.add(detail(business.get("ID").getAsInt(), BUSINESS, business.get("Name").getAsString(), ""));
        JsonArray dynamics = store.list("dynamic");
        synchronized (dynamics) {
            JsonObject dynamic = HomeHandlers.addDynamic(store, user, 0, CONTACT, contact.get("ID").getAsString(),
                    contact.get("Name").getAsString(), what);
            dynamic.add("Detail", details);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** One card scan more, if the enterprise's allowance has one left. */
    private JsonObject scan(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        int quota = enterprise != null && enterprise.has("card_scan_quota") ? enterprise.get("card_scan_quota").getAsInt() : 0;
        JsonArray scans = store.list("card_scan");
        int canScan = 0;
        synchronized (scans) {
            int used = 0;
            for (JsonElement e : scans) if (HomeHandlers.sameQz(e.getAsJsonObject(), user)) used++;
            if (used < quota) {
                JsonObject scan = new JsonObject();
                scan.add("qz_id", user.get("qz_id"));
                scan.add("user_id", user.get("user_id"));
                scan.addProperty("created", HomeHandlers.now());
                scans.add(scan);
                canScan = 1;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("canScan", canScan);
        return HttpStandIn.ok(data);
    }

    /** Which of the phone numbers sent a clue of the enterprise already holds (its mobile or phone). */
    private JsonObject leads(Request request) throws Failure {
        JsonObject user = store.user(request);
        Set<String> held = new HashSet<>();
        for (JsonElement e : store.list("clue")) {
            JsonObject c = e.getAsJsonObject();
            if (!HomeHandlers.sameQz(c, user)) continue;
            for (String field : new String[]{"Mobile", "Phone"}) {
                if (!c.has(field) || c.get(field).isJsonNull()) continue;
                for (String n : c.get(field).getAsString().split("[;,，]")) if (!number(n).isEmpty()) held.add(number(n));
            }
        }
        JsonArray transed = new JsonArray();
        String contacts = request.get("contacts", "[]");
        JsonElement sent = contacts.startsWith("[") ? JsonParser.parseString(contacts) : new JsonArray();
        for (JsonElement e : sent.getAsJsonArray()) {
            if (e.isJsonNull()) continue;
            String n = e.getAsString();
            if (held.contains(number(n)) && !transed.contains(e)) transed.add(n);
        }
        JsonObject data = new JsonObject();
        data.add("transed", transed);
        return HttpStandIn.ok(data);
    }

    /** The clue report of the year (dateType 4, date yyyy) of the enterprise or of one owner, as a page. */
    private JsonObject clueReport(Request request) throws Failure {
        JsonObject user = store.user(request);
        String year = request.get("date", "");
        if (!"4".equals(request.get("dateType", "4")) || !year.matches("\\d{4}")) throw new Failure(40020, "参数错误");
        JsonElement sub = JsonParser.parseString(request.get("sub", "null"));
        int only = sub.isJsonObject() && sub.getAsJsonObject().get("type").getAsInt() == 1 ? sub.getAsJsonObject().get("ID").getAsInt() : 0;
        int added = 0, converted = 0;
        int[] byState = new int[4];
        for (JsonElement e : store.list("clue")) {
            JsonObject c = e.getAsJsonObject();
            if (!HomeHandlers.sameQz(c, user) || only != 0 && c.get("OwnerID").getAsInt() != only) continue;
            if (!c.get("CreatedTime").getAsString().startsWith(year)) continue;
            added++;
            int state = c.get("Status").getAsInt();
            if (state >= ClueHandlers.UNTREATED && state <= ClueHandlers.CLOSED) byState[state]++;
            if (c.get("HaveTransed").getAsInt() != 0) converted++;
        }
        String html = "<html><body><h3>" + year + "年线索报表</h3><p>新增线索：" + added + "</p><p>未处理："
                + byState[ClueHandlers.UNTREATED] + "</p><p>已处理：" + byState[ClueHandlers.PROCESSED] + "</p><p>已关闭："
                + byState[ClueHandlers.CLOSED] + "</p><p>已转换：" + converted + "</p></body></html>";
        JsonObject data = new JsonObject();
        data.addProperty("URL", "data:text/html;charset=utf-8," + URLEncoder.encode(html, StandardCharsets.UTF_8).replace("+", "%20"));
        return HttpStandIn.ok(data);
    }

    private JsonObject find(JsonObject user, String kind, String id, String missing) throws Failure {
        for (JsonElement e : store.list(kind)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("ID").getAsString().equals(id) && HomeHandlers.sameQz(r, user)) return r;
        }
        throw new Failure(40401, missing);
    }

    /** A feed entry's part as DynamicDetail reads it: the object's name (a link), then the text after it. */
    private static JsonObject detail(int id, int objType, String name, String content) {
        JsonObject d = new JsonObject();
        d.addProperty("ID", id);
        d.addProperty("ObjType", objType);
        d.addProperty("Name", name);
        d.addProperty("Content", content);
        return d;
    }

    /** A phone number as the phone book loader sends it: no spaces, dashes or +86. */
    private static String number(String n) {
        return n.trim().replaceAll(" |-", "").replace("+86", "");
    }
}
