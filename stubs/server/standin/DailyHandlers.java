/*
 * Part of the stand-in HTTP server (see HttpStandIn): the figures of the daily data summary (数据汇总, ReportHandlers'
 * daily_data_summary) and the lists behind them. Each figure of a summary comes with a key (HashDelayKey): a
 * "delay_key" record {HashDelayKey, qz_id, user_id (who asked), users (the people the summary covers), figure (the
 * DataSummary name, e.g. AccountInc), start, end (first and last day, yyyy-MM-dd), TimeType, TimePeriod, DeptID,
 * IncSub}; the same summary asked again gets the same key. The drill-down screens send the key
 * (daily_sumbriefingthrough: HashDelayKey, briefingHash for the posts, HashKey (JSON text) for the tasks; and
 * daily_customer_list, daily_contact_list, daily_buss_list, list_dynamic, get_daily_track_list_content), and the list
 * is counted again from the store: customers (kind "customer"), contacts ("contact"), businesses ("business"), their
 * received payments ("business_payment", through PersonalHandlers' daily payment list), follow-up records
 * ("record"), posts ("feed"), the feed of changes ("dynamic"), sign-ins ("sign") and tasks ("task"). Also the feed
 * of changes of one contact or business (get_dynamic_list).
 */
package standin;

import static standin.HomeHandlers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class DailyHandlers {

    /** The figures of DataSummary (and of HashDelayKey), each with a key. */
    static final String[] FIGURES = {"AccountInc", "AccountVisit", "ContactInc", "ContactRe", "OpportunityInc",
            "OpportunityProcess", "OpportunityWin", "OpportunityLose", "AmountDeal", "AmountRtn", "RecordNum", "TrendsNum",
            "TrackNum", "TaskInc", "TaskToBeDone", "TaskDone"};

    static final String KIND = "delay_key";

    private final Store store;

    DailyHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("daily_sumbriefingthrough", this::through);
        for (String key : new String[]{"daily_customer_list", "daily_contact_list", "daily_buss_list", "list_dynamic",
                "get_daily_track_list_content"}) {
            server.on(key, this::through);
        }
        server.on("get_dynamic_list", this::dynamicsOf);
    }

    /**
     * The feed of changes of one object (objType 2 contact, 4 business; ID) on its detail's tab: the enterprise's
     * changes made to it or naming it, newest first, a page (type, always 3 = all, filters nothing).
     */
    private JsonObject dynamicsOf(Request request) throws Failure {
        JsonObject user = store.user(request);
        String objType = request.get("objType", "0"), id = request.get("ID", "0");
        JsonArray all = new JsonArray();
        for (JsonObject d : stored("dynamic", user)) {
            boolean names = text(d, "objType").equals(objType) && text(d, "objID").equals(id);
            for (JsonElement e : d.getAsJsonArray("Detail")) {
                JsonObject detail = e.getAsJsonObject();
                names |= text(detail, "ObjType").equals(objType) && text(detail, "ID").equals(id);
            }
            if (!names) continue;
            JsonObject v = d.deepCopy();
            v.remove("qz_id");
            all.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", HomeHandlers.now());
        data.addProperty("count", all.size());
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
    }

    /**
     * The figures of the people (users) in the days start..end (inclusive), with their keys: counts as text, the
     * two amounts as "￥0.00".
     */
    JsonObject figures(JsonObject user, Collection<Integer> users, String start, String end, JsonObject scope) throws Failure {
        JsonObject data = new JsonObject();
        JsonObject keys = new JsonObject();
        for (String figure : FIGURES) {
            JsonObject key = key(user, users, figure, start, end, scope);
            keys.add(figure, key.get("HashDelayKey"));
            if ("AmountRtn".equals(figure)) {
                double sum = 0;
                for (JsonObject p : payments(key)) sum += number(p.get("Amount").getAsString());
                data.addProperty(figure, yuan(sum));
            } else if ("AmountDeal".equals(figure)) {
                double sum = 0;
                for (JsonObject b : rows(user, key)) sum += number(text(b, "Amount").isEmpty() ? text(b, "AmountPlan") : text(b, "Amount"));
                data.addProperty(figure, yuan(sum));
            } else {
                data.addProperty(figure, String.valueOf(rows(user, key).size()));
            }
        }
        data.add("HashDelayKey", keys);
        return data;
    }

    /** The key record of one figure of a summary: the stored one of the same scope, or a new one. */
    private JsonObject key(JsonObject user, Collection<Integer> users, String figure, String start, String end, JsonObject scope) {
        JsonArray ids = new JsonArray();
        for (int id : users) ids.add(id);
        String hash = md5(user.get("qz_id").getAsString() + "|" + ids + "|" + figure + "|" + start + "|" + end);
        JsonArray keys = store.list(KIND);
        synchronized (keys) {
            for (JsonElement e : keys) {
                if (e.getAsJsonObject().get("HashDelayKey").getAsString().equals(hash)) return e.getAsJsonObject();
            }
            JsonObject key = scope.deepCopy();
            key.addProperty("HashDelayKey", hash);
            key.add("qz_id", user.get("qz_id"));
            key.add("user_id", user.get("user_id"));
            key.add("users", ids);
            key.addProperty("figure", figure);
            key.addProperty("start", start);
            key.addProperty("end", end);
            keys.add(key);
            return key;
        }
    }

    /** The key record of a hash (HashDelayKey, briefingHash, or HashKey as JSON text) in the user's enterprise, or null. */
    static JsonObject key(Store store, JsonObject user, String hash) {
        if (hash == null) return null;
        if (hash.startsWith("\"")) hash = JsonParser.parseString(hash).getAsString();
        JsonArray keys = store.list(KIND);
        synchronized (keys) {
            for (JsonElement e : keys) {
                JsonObject k = e.getAsJsonObject();
                if (k.get("HashDelayKey").getAsString().equals(hash) && k.get("qz_id").equals(user.get("qz_id"))) return k;
            }
        }
        return null;
    }

    /** The list behind a figure, as the screen of that figure reads it. */
    JsonObject through(Request request) throws Failure {
        JsonObject user = store.user(request);
        String hash = request.get("HashDelayKey", request.get("briefingHash", request.get("HashKey", "")));
        JsonObject key = key(store, user, hash);
        if (key == null) throw new Failure(40013, "数据已失效，请刷新后重试");
        String figure = key.get("figure").getAsString();
        if ("AmountRtn".equals(figure)) return new PersonalHandlers(store).dailyPayments(request);
        List<JsonObject> rows = rows(user, key);
        long asOf = Long.parseLong(request.get("timestamp", "0"));
        JsonArray all = new JsonArray();
        JsonObject data = new JsonObject();
        if (figure.startsWith("Task")) {
            TaskHandlers tasks = new TaskHandlers(store);
            String nameHas = nameFilter(request.get("conds", "[]"));
            List<JsonObject> named = new ArrayList<>();
            for (JsonObject t : rows) if (nameHas == null || t.get("Name").getAsString().contains(nameHas)) named.add(t);
            JsonArray page = new JsonArray();
            for (JsonObject t : TaskHandlers.page(request, named)) page.add(tasks.readForm(user, t));
            data.addProperty("total", named.size());
            data.add("rowData", page);
            return HttpStandIn.ok(data);
        }
        if ("RecordNum".equals(figure)) {
            FeedHandlers feeds = new FeedHandlers(store);
            for (JsonObject f : rows) all.add(feeds.view(user, f));
            return HttpStandIn.ok(HomeHandlers.page(all, request));
        }
        String keyword = request.get("SearchKeyword", "");
        boolean business = figure.startsWith("Opportunity") || "AmountDeal".equals(figure);
        if (figure.startsWith("Account")) {
            CustomerHandlers customers = new CustomerHandlers(store);
            for (JsonObject c : rows) if (text(c, "Name").contains(keyword)) all.add(customers.view(c));
            data.addProperty("isLink", 0);
            data.addProperty("isShowButton", 0);
            data.addProperty("overNum", 0);
        } else if (figure.startsWith("Contact")) {
            ContactHandlers contacts = new ContactHandlers(store);
            for (JsonObject c : rows) if (text(c, "Name").contains(keyword)) all.add(contacts.view(c));
            data.addProperty("version", String.valueOf(HomeHandlers.now()));
        } else if (business) {
            BusinessHandlers businesses = new BusinessHandlers(store);
            double total = 0;
            for (JsonObject b : rows) {
                if (!text(b, "Name").contains(keyword)) continue;
                all.add(businesses.row(b));
                total += number(text(b, "AmountPlan"));
            }
            data.addProperty("totalCount", String.valueOf(all.size()));
            data.addProperty("totalAmount", total == Math.rint(total) ? String.valueOf((long) total) : String.format(Locale.US, "%.2f", total));
        } else {
            // TrendsNum (the feed of changes) and TrackNum (sign-ins): the stored rows as their lists read them; the 动态
            // list's next page, asked with the first page's timestamp, leaves out the records made after it
            for (JsonObject r : rows) {
                if (asOf > 0 && r.has("created") && r.get("created").getAsLong() > asOf) continue;
                JsonObject v = r.deepCopy();
                v.remove("qz_id");
                all.add(v);
            }
        }
        JsonArray page = HomeHandlers.page(all, request);
        // businesses: the rows of this page, as the daily business list and its search end their paging on a short
        // page (totalCount is all); the other lists' screens read no count
        data.addProperty("count", business ? page.size() : all.size());
        data.addProperty("timestamp", asOf > 0 ? asOf : HomeHandlers.now());
        data.add("list", page);
        return HttpStandIn.ok(data);
    }

    /**
     * The stored records a figure counts, newest first: of the key's enterprise and people, in its days. Customers
     * and contacts made (AccountInc, ContactInc, by owner) or visited (AccountVisit: a follow-up record on the
     * customer or a sign-in at it; ContactRe: a follow-up record on the contact); businesses made, going and changed
     * since they were made, won (also AmountDeal) or lost (by the day the stage ended); posts (RecordNum), changes
     * (TrendsNum), sign-ins (TrackNum); tasks made (TaskInc), still open (TaskToBeDone) or done (TaskDone) with
     * their end in the days.
     */
    private List<JsonObject> rows(JsonObject user, JsonObject key) {
        String figure = key.get("figure").getAsString();
        Set<Integer> people = new LinkedHashSet<>();
        for (JsonElement e : key.getAsJsonArray("users")) people.add(e.getAsInt());
        String start = key.get("start").getAsString(), end = key.get("end").getAsString();
        List<JsonObject> out = new ArrayList<>();
        switch (figure) {
            case "AccountInc":
                for (JsonObject c : stored("customer", user)) {
                    if (c.has("created") && people.contains(c.get("OwnerID").getAsInt()) && in(day(c.get("created")), start, end)) out.add(c);
                }
                break;
            case "AccountVisit":
            case "ContactRe": {
                int objType = "AccountVisit".equals(figure) ? 1 : 2;
                Set<String> ids = new LinkedHashSet<>();
                for (JsonObject r : stored("record", user)) {
                    if (r.get("objType").getAsInt() == objType && people.contains(r.get("user_id").getAsInt()) && in(day(r.get("created")), start, end)) {
                        ids.add(r.get("objID").getAsString());
                    }
                }
                if (objType == 1) {
                    for (JsonObject s : stored("sign", user)) {
                        if (!text(s, "AccountID").isEmpty() && people.contains(s.get("UserID").getAsInt())
                                && in(s.getAsJsonObject("Time").get("Date").getAsString(), start, end)) ids.add(text(s, "AccountID"));
                    }
                }
                for (JsonObject c : stored(objType == 1 ? "customer" : "contact", user)) if (ids.contains(c.get("ID").getAsString())) out.add(c);
                break;
            }
            case "ContactInc":
                for (JsonObject c : stored("contact", user)) {
                    if (people.contains(c.get("OwnerID").getAsInt()) && in(text(c, "CreatedTime"), start, end)) out.add(c);
                }
                break;
            case "OpportunityInc":
            case "OpportunityProcess":
            case "OpportunityWin":
            case "OpportunityLose":
            case "AmountDeal":
                for (JsonObject b : stored("business", user)) {
                    if (!people.contains(b.get("OwnerID").getAsInt())) continue;
                    int flag = b.get("WFFlag").getAsInt();
                    boolean counts;
                    if ("OpportunityInc".equals(figure)) counts = in(text(b, "CreatedTime"), start, end);
                    else if ("OpportunityProcess".equals(figure)) counts = flag == 0 && b.get("Status").getAsInt() == BusinessHandlers.STATUS_GOING
                            && in(text(b, "ModifiedTime"), start, end) && text(b, "ModifiedTime").compareTo(text(b, "CreatedTime") + ":59") > 0;
                    else counts = flag == ("OpportunityLose".equals(figure) ? 2 : 1) && in(text(b, "EndDate"), start, end);
                    if (counts) out.add(b);
                }
                break;
            case "RecordNum":
                for (JsonObject f : stored("feed", user)) {
                    if (people.contains(f.get("uid").getAsInt()) && in(day(f.get("created")), start, end)) out.add(f);
                }
                break;
            case "TrendsNum":
                for (JsonObject d : stored("dynamic", user)) {
                    if (people.contains(d.get("user_id").getAsInt()) && in(day(d.get("created")), start, end)) out.add(d);
                }
                break;
            case "TrackNum":
                for (JsonObject s : stored("sign", user)) {
                    if (people.contains(s.get("UserID").getAsInt()) && in(s.getAsJsonObject("Time").get("Date").getAsString(), start, end)) out.add(s);
                }
                break;
            default:
                for (JsonObject t : stored("task", user)) {
                    if (!people.contains(t.get("OwnerID").getAsInt())) continue;
                    int status = t.get("Status").getAsInt();
                    boolean ends = in(TaskHandlers.day(t.get("EndTime")), start, end);
                    if ("TaskInc".equals(figure) ? in(day(t.get("created")), start, end)
                            : "TaskDone".equals(figure) ? ends && status == TaskHandlers.COMPLETE
                            : ends && (status == TaskHandlers.NOT_STARTED || status == TaskHandlers.STARTED)) out.add(t);
                }
        }
        return out;
    }

    /** The received payments of the key's people in its days (AmountRtn), as PersonalHandlers lists them. */
    private List<JsonObject> payments(JsonObject key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray payments = store.list("business_payment");
        synchronized (payments) {
            for (JsonElement e : payments) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("qz_id").equals(key.get("qz_id")) && key.getAsJsonArray("users").contains(new JsonPrimitive(p.get("OwnerID").getAsInt()))
                        && in(p.get("PaymentTime").getAsString(), key.get("start").getAsString(), key.get("end").getAsString())) out.add(p);
            }
        }
        return out;
    }

    /** The records of a kind of the user's enterprise, newest first. */
    private List<JsonObject> stored(String kind, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray records = store.list(kind);
        synchronized (records) {
            for (JsonElement e : records) {
                if (HomeHandlers.sameQz(e.getAsJsonObject(), user)) out.add(0, e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The Name "contains" condition of the task screen's filter (conds: [{Name, Value1}]), or null. */
    private static String nameFilter(String conds) {
        if (!conds.startsWith("[")) return null;
        for (JsonElement e : JsonParser.parseString(conds).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if ("Name".equals(text(c, "Name")) && !text(c, "Value1").isEmpty()) return text(c, "Value1");
        }
        return null;
    }

    /** Whether a day (or a time starting with its day) lies in start..end. */
    private static boolean in(String time, String start, String end) {
        if (time.length() < 10) return false;
        String day = time.substring(0, 10);
        return day.compareTo(start) >= 0 && day.compareTo(end) <= 0;
    }

    private static String day(JsonElement seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds.getAsLong() * 1000));
    }

    private static String yuan(double amount) {
        return "￥" + String.format(Locale.US, "%.2f", amount);
    }

    private static double number(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
