/*
 * Part of the stand-in HTTP server (see HttpStandIn): the CRM reports that the app shows in a WebView
 * (business/BusinessCustomerReportActivity). customer_report, business_report, task_report and vist_plan_report
 * (dateType 1 day, 2 week, 3 month, 4 year; date; sub = null, type 3 or ID 0 for the whole enterprise, {type:1,
 * ID: user} for one person, {type:2, ID: department} for a department) answer {URL} of the report page, crm_report_page, which the
 * WebView loads: the figures of the period and scope counted from what the store holds (customers, business
 * opportunities, tasks and visit plans). get_sales_target and get_sales_forecast (crmreport, the same fields) answer
 * the URL of the same page: the paid business of the period against the user's target, and the business not yet
 * paid, by stage.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class CrmReportHandlers {

    private static final String[] TASK_STATUS = {"未开始", "进行中", "已完成", "已取消"};

    private final Store store;
    private final TaskHandlers people;

    CrmReportHandlers(Store store) {
        this.store = store;
        this.people = new TaskHandlers(store);
    }

    void register(HttpStandIn server) {
        for (String report : new String[]{"customer_report", "business_report", "task_report", "vist_plan_report",
                "get_sales_target", "get_sales_forecast"}) {
            server.on(report, request -> {
                store.user(request);
                JsonObject data = new JsonObject();
                data.addProperty("URL", "http://localhost:" + HttpStandIn.PORT + "/crm/crm_report_page?report=" + report
                        + "&access_token=" + enc(request.get("access_token", "")) + "&dateType=" + enc(request.get("dateType", "4"))
                        + "&date=" + enc(request.get("date", "")) + "&sub=" + enc(request.get("sub", "null")));
                return HttpStandIn.ok(data);
            });
        }
        server.on("crm_report_page", this::page);
    }

    /** The figures of one report for the period and scope that its URL names. */
    private JsonObject page(Request request) throws Failure {
        JsonObject user = store.user(request);
        String report = request.get("report", "");
        String[] period = period(request.get("dateType", "4"), request.get("date", ""));
        JsonObject figures = new JsonObject();
        figures.addProperty("report", report);
        figures.addProperty("from", period[0]);
        figures.addProperty("to", period[1]);
        switch (report) {
            case "customer_report": {
                int total = 0, added = 0;
                Map<String, Integer> byOwner = new LinkedHashMap<>();
                for (JsonObject c : records(user, request, "customer")) {
                    total++;
                    if (!in(created(c), period)) continue;
                    added++;
                    String owner = people.colleague(user, c.get("OwnerID").getAsInt()).get("uname").getAsString();
                    byOwner.merge(owner, 1, Integer::sum);
                }
                figures.addProperty("total", total);
                figures.addProperty("added", added);
                figures.add("addedByOwner", tally(byOwner));
                break;
            }
            case "business_report": {
                int added = 0;
                double amount = 0;
                Map<String, Integer> byStage = new LinkedHashMap<>();
                for (JsonObject b : records(user, request, "business")) {
                    if (!in(created(b), period)) continue;
                    added++;
                    amount += number(b, "AmountPlan");
                    byStage.merge(b.has("Stage") ? b.get("Stage").getAsString() : "", 1, Integer::sum);
                }
                figures.addProperty("added", added);
                figures.addProperty("amountPlan", amount);
                figures.add("addedByStage", tally(byStage));
                break;
            }
            case "task_report":
            case "vist_plan_report": {
                int total = 0, overdue = 0;
                Map<String, Integer> byStatus = new LinkedHashMap<>();
                for (String s : TASK_STATUS) byStatus.put(s, 0);
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                for (JsonObject t : records(user, request, "task")) {
                    if ((t.get("Type").getAsInt() == 1) != report.equals("vist_plan_report")) continue;
                    if (!in(TaskHandlers.day(t.get("StartTime")), period)) continue;
                    total++;
                    int status = t.get("Status").getAsInt();
                    byStatus.merge(TASK_STATUS[status], 1, Integer::sum);
                    if (status < 2 && TaskHandlers.day(t.get("EndTime")).compareTo(today) < 0) overdue++;
                }
                figures.addProperty("total", total);
                figures.addProperty("overdue", overdue);
                figures.add("byStatus", tally(byStatus));
                break;
            }
            case "get_sales_target": {
                // The paid business of the period (as the front page counts it) against the targets the store holds.
                double paid = 0, target = 0;
                int count = 0;
                for (JsonObject b : records(user, request, "business")) {
                    if (number(b, "PaymentAmount") <= 0 || !in(created(b), period)) continue;
                    paid += number(b, "AmountPlan");
                    count++;
                }
                int timeType = "3".equals(request.get("dateType", "4")) ? 1 : 3;
                JsonArray targets = store.list("sales_target");
                synchronized (targets) {
                    for (JsonElement e : targets) {
                        JsonObject t = e.getAsJsonObject();
                        if (t.has("user_id") && t.get("user_id").equals(user.get("user_id")) && t.has("timeType")
                                && t.get("timeType").getAsInt() == timeType) target = number(t, "target");
                    }
                }
                figures.addProperty("target", target);
                figures.addProperty("paid", paid);
                figures.addProperty("paidCount", count);
                figures.addProperty("completeRate", target > 0 ? Math.round(paid * 100 / target) + "%" : "0%");
                break;
            }
            case "get_sales_forecast": {
                // The business of the period not yet paid: what may still be won, by stage.
                double amount = 0;
                int count = 0;
                Map<String, Integer> byStage = new LinkedHashMap<>();
                for (JsonObject b : records(user, request, "business")) {
                    if (number(b, "PaymentAmount") > 0 || !in(created(b), period)) continue;
                    amount += number(b, "AmountPlan");
                    count++;
                    byStage.merge(b.has("Stage") ? b.get("Stage").getAsString() : "", 1, Integer::sum);
                }
                figures.addProperty("openCount", count);
                figures.addProperty("openAmountPlan", amount);
                figures.add("openByStage", tally(byStage));
                break;
            }
            default:
                throw new Failure(40020, "参数错误");
        }
        return HttpStandIn.ok(figures);
    }

    /** The records of a kind of the user's enterprise that the scope (sub) names by their owner. */
    private java.util.List<JsonObject> records(JsonObject user, Request request, String kind) throws Failure {
        String raw = request.get("sub", "null");
        JsonObject sub = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : null;
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray records = store.list(kind);
        synchronized (records) {
            for (JsonElement e : records) {
                JsonObject r = e.getAsJsonObject();
                if (!r.get("qz_id").equals(user.get("qz_id"))) continue;
                // Type 3, or ID 0, names no one: the whole enterprise.
                if (sub != null && sub.get("type").getAsInt() != 3 && sub.get("ID").getAsInt() != 0) {
                    int owner = r.get("OwnerID").getAsInt();
                    int id = sub.get("ID").getAsInt();
                    if (sub.get("type").getAsInt() == 1 ? owner != id : people.colleague(user, owner).get("dept_id").getAsInt() != id) continue;
                }
                out.add(r);
            }
        }
        return out;
    }

    /** The first and last day (yyyy-MM-dd) of the period: day, week (from its first day), month or year. */
    private static String[] period(String dateType, String date) throws Failure {
        try {
            Calendar from = Calendar.getInstance(Locale.CHINA);
            Calendar to;
            switch (dateType) {
                case "4":
                    from.setTime(new SimpleDateFormat("yyyy", Locale.CHINA).parse(date));
                    to = (Calendar) from.clone();
                    to.add(Calendar.YEAR, 1);
                    break;
                case "3":
                    from.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(date));
                    to = (Calendar) from.clone();
                    to.add(Calendar.MONTH, 1);
                    break;
                default:
                    from.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
                    to = (Calendar) from.clone();
                    to.add(Calendar.DAY_OF_MONTH, "2".equals(dateType) ? 7 : 1);
            }
            to.add(Calendar.DAY_OF_MONTH, -1);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return new String[]{day.format(from.getTime()), day.format(to.getTime())};
        } catch (ParseException e) {
            throw new Failure(40020, "日期格式错误");
        }
    }

    private static boolean in(String day, String[] period) {
        return day.compareTo(period[0]) >= 0 && day.compareTo(period[1]) <= 0;
    }

    /** The day a record was made (its unix time "created"). */
    private static String created(JsonObject record) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(record.get("created").getAsLong() * 1000));
    }

    private static double number(JsonObject r, String field) {
        try {
            return r.has(field) && !r.get(field).isJsonNull() ? Double.parseDouble(r.get(field).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray tally(Map<String, Integer> counts) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", e.getKey());
            row.addProperty("count", e.getValue());
            rows.add(row);
        }
        return rows;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
