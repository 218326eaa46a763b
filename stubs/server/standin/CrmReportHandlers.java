/*
 * Part of the stand-in HTTP server (see HttpStandIn): the CRM reports that the app shows in a WebView
 * (business/BusinessCustomerReportActivity, crmreport/SalesTargetActivity, SalesForecastActivity,
 * AnalysisReportActivity). customer_report, business_report, task_report and vist_plan_report (dateType 1 day, 2 week,
 * 3 month, 4 year; date; sub = null or ID 0 of a department for the whole enterprise, {type:1, ID: user} for one person
 * (ID 0 the caller), {type:2, ID: department} for a department, {type:3, ID: department} for it and those under it)
 * answer {URL} of the report page, crm_report_page, which the WebView loads: an HTML page (ReportPages) of the figures
 * of the period and scope counted from what the store holds (customers, business opportunities, tasks and visit
 * plans), each customer, business or task of it a link to its detail screen. get_sales_target (the same fields)
 * answers the URL of the page of the payments received in the period by the scope's people against their targets
 * (sales_target records, seeded from seed.json), each person with links to his payments (ReportPaymentListActivity) and
 * his won business (ReportBusinessListActivity); get_sales_forecast the page of the business of the period not yet
 * paid, by stage. get_business_report (BusinessReportActivity; sub as above) answers {isMaster, URL}: the page of the
 * open business of the scope by stage. get_sale_ability and get_sale_users (SaleAbilityActivity; timeType 1
 * this month, 2 this quarter, 3 this year; deptID, 0 for the top department) answer the department's received
 * payments (business_payment records by their qz_id, PaymentTime and OwnerID) against its people's sales targets, with its
 * child departments and its own people ranked by what they received. get_report_payment_list (ReportPaymentListActivity,
 * opened from a report page) answers the received payments of the enterprise between paymentTimeStart and
 * paymentTimeEnd, of "user" (or, onlyOwner 1, the caller's own), newest first, a page of rowsPerPage.
 * analyse_trade, analyse_trade_child and analyse_trade_list (workField/Analyse*Fragment, AnalyseTradeListFragment;
 * timeType 1 this month, 2 this quarter, 3 this year, 4 all; sub as above) count the business made in the period:
 * the share of it at each stage of the enterprise's newest sales process, one stage's business by status (1 going on,
 * 2 stopped, 3 closed) and the business of a stage with the statuses asked ("1,2"; 0 all).
 * The custom reports (crmreport/ReportListActivity, 报数, and its screens) work over the enterprise's report templates,
 * kind "crm_report_template" ({ID, qz_id, Name, Type day/week/month, ClosingDate, Scope, IsSys, items [{ID, Name,
 * Attr}]}): templates are made on the web console; those of seed.json's "crm_report_templates" are stored at the
 * start. get_report_list_url lists them (HasReported: the caller's report of the period is
 * stored), get_custom_report_detail answers the caller's report of the current period (the template's items with the
 * values saved), save_custom_reprot_detail stores it (kind "crm_custom_report", one a user, template and period),
 * get_history_deport_list the template's reports of the period asked (dateType day/week/month/year, date), the
 * caller's as obj and the others as list. get_analysis_report (templateID, dateType 1 day, 2 week, 3 month, date, sub
 * as above) answers {URL} of the report page with the template's reports of the period: how many, who, and each
 * item's sum over them where the values are numbers.
 */
package standin;

import static standin.HomeHandlers.money;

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
        // The report templates the enterprises' administrators made on the web console (seed.json "crm_report_templates").
        if (store.seed.has("crm_report_templates")) {
            for (JsonElement e : store.seed.getAsJsonArray("crm_report_templates")) store.list("crm_report_template").add(e.deepCopy());
        }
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
        server.onRaw("crm_report_page", this::page);
        server.on("get_business_report", request -> {
            JsonObject user = store.user(request);
            JsonObject data = new JsonObject();
            data.addProperty("isMaster", user.has("isadmin") ? user.get("isadmin").getAsInt() : 0);
            data.addProperty("URL", "http://localhost:" + HttpStandIn.PORT + "/crm/crm_report_page?report=business_funnel"
                    + "&access_token=" + enc(request.get("access_token", "")) + "&sub=" + enc(request.get("sub", "null")));
            return HttpStandIn.ok(data);
        });
        server.on("get_sale_ability", request -> saleAbility(request, false));
        server.on("get_sale_users", request -> saleAbility(request, true));
        server.on("get_report_payment_list", this::reportPayments);
        server.on("get_report_list_url", this::templates);
        server.on("get_custom_report_detail", this::customReport);
        server.on("save_custom_reprot_detail", this::saveCustomReport);
        server.on("get_history_deport_list", this::customHistory);
        server.on("get_analysis_report", request -> {
            store.user(request);
            JsonObject data = new JsonObject();
            data.addProperty("URL", "http://localhost:" + HttpStandIn.PORT + "/crm/crm_report_page?report=custom_analysis"
                    + "&access_token=" + enc(request.get("access_token", "")) + "&templateID=" + enc(request.get("templateID", "0"))
                    + "&dateType=" + enc(request.get("dateType", "1")) + "&date=" + enc(request.get("date", ""))
                    + "&sub=" + enc(request.get("sub", "null")));
            return HttpStandIn.ok(data);
        });
        server.on("analyse_trade", this::analyseTrade);
        server.on("analyse_trade_child", this::analyseTradeChild);
        server.on("analyse_trade_list", this::analyseTradeList);
    }

    private static final java.util.Map<String, String> TEMPLATE_PERIODS = new java.util.HashMap<>();

    static {
        TEMPLATE_PERIODS.put("day", "1");
        TEMPLATE_PERIODS.put("week", "2");
        TEMPLATE_PERIODS.put("month", "3");
        TEMPLATE_PERIODS.put("year", "4");
    }

    /** The first day of the period of a template's type (day, week from Monday, month) that holds the date. */
    private static String periodOf(String type, String date) throws Failure {
        if ("week".equals(type)) {
            try {
                Calendar c = Calendar.getInstance(Locale.CHINA);
                c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
            } catch (ParseException e) {
                throw new Failure(40020, "日期格式错误");
            }
        }
        String dateType = TEMPLATE_PERIODS.getOrDefault(type, "1");
        if ("3".equals(dateType) && date.length() > 7) date = date.substring(0, 7);
        if ("4".equals(dateType) && date.length() > 4) date = date.substring(0, 4);
        return period(dateType, date)[0];
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private JsonObject template(JsonObject user, String id) throws Failure {
        JsonArray templates = store.list("crm_report_template");
        synchronized (templates) {
            for (JsonElement e : templates) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("qz_id").equals(user.get("qz_id")) && t.get("ID").getAsString().equals(id)) return t;
            }
        }
        throw new Failure(40401, "报表不存在");
    }

    /** The stored reports of a template in a period (the first day of it), of one user (0: everyone). */
    private java.util.List<JsonObject> customReports(JsonObject t, String period, int userId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray reports = store.list("crm_custom_report");
        synchronized (reports) {
            for (JsonElement e : reports) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("templateID").equals(t.get("ID")) && r.get("period").getAsString().equals(period)
                        && (userId == 0 || r.get("user_id").getAsInt() == userId)) out.add(r);
            }
        }
        return out;
    }

    /** The enterprise's report templates, each saying whether the caller has reported in its current period. */
    private JsonObject templates(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonArray list = new JsonArray();
        JsonArray templates = store.list("crm_report_template");
        synchronized (templates) {
            for (JsonElement e : templates) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("qz_id").equals(user.get("qz_id"))) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"ID", "Name", "Type", "ClosingDate", "Scope", "IsSys"}) row.add(k, t.get(k));
                String period = periodOf(t.get("Type").getAsString(), today());
                row.addProperty("HasReported", customReports(t, period, user.get("user_id").getAsInt()).isEmpty() ? 0 : 1);
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /** A report (CustomReportBean.ReportDetailBean): its user's name and department, the template's items with its values. */
    private JsonObject reportView(JsonObject t, JsonObject report, JsonObject author) {
        JsonObject view = new JsonObject();
        view.add("name", author.get("uname"));
        view.addProperty("dept", people.deptName(author));
        view.addProperty("ID", report == null ? 0 : report.get("ID").getAsInt());
        JsonArray items = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("Value", "");
            if (report != null) {
                for (JsonElement v : report.getAsJsonArray("reportItems")) {
                    if (v.getAsJsonObject().get("ID").equals(item.get("ID"))) item.add("Value", v.getAsJsonObject().get("Value"));
                }
            }
            items.add(item);
        }
        view.add("reportItems", items);
        return view;
    }

    private JsonObject customReport(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject t = template(user, request.get("templateID", "0"));
        java.util.List<JsonObject> mine = customReports(t, periodOf(t.get("Type").getAsString(), today()), user.get("user_id").getAsInt());
        JsonObject data = new JsonObject();
        data.add("obj", reportView(t, mine.isEmpty() ? null : mine.get(0), user));
        return HttpStandIn.ok(data);
    }

    /** Stores the caller's report of the template's current period (a second save changes it). */
    private JsonObject saveCustomReport(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject t = template(user, request.get("templateID", "0"));
        String raw = request.get("reportItems", "[]");
        JsonArray values = new JsonArray();
        for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
            JsonObject v = new JsonObject();
            v.add("ID", e.getAsJsonObject().get("ID"));
            v.addProperty("Value", e.getAsJsonObject().has("Value") ? e.getAsJsonObject().get("Value").getAsString() : "");
            values.add(v);
        }
        String period = periodOf(t.get("Type").getAsString(), today());
        JsonArray reports = store.list("crm_custom_report");
        synchronized (reports) {
            java.util.List<JsonObject> mine = customReports(t, period, user.get("user_id").getAsInt());
            JsonObject r = mine.isEmpty() ? new JsonObject() : mine.get(0);
            if (mine.isEmpty()) {
                r.addProperty("ID", HomeHandlers.nextId(reports, "ID"));
                r.add("templateID", t.get("ID"));
                r.add("user_id", user.get("user_id"));
                r.addProperty("period", period);
                reports.add(r);
            }
            r.add("reportItems", values);
            r.addProperty("created", HomeHandlers.now());
            JsonObject data = new JsonObject();
            data.add("obj", reportView(t, r, user));
            return HttpStandIn.ok(data);
        }
    }

    /** The template's reports of the period asked: the caller's as obj, the colleagues' as list. */
    private JsonObject customHistory(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject t = template(user, request.get("templateID", "0"));
        String period = periodOf(request.get("dateType", t.get("Type").getAsString()), request.get("date", today()));
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject r : customReports(t, period, 0)) {
            JsonObject author = people.colleague(user, r.get("user_id").getAsInt());
            if (r.get("user_id").equals(user.get("user_id"))) data.add("obj", reportView(t, r, author));
            else list.add(reportView(t, r, author));
        }
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /** The business of the scope made in the period timeType names (4: all). */
    private java.util.List<JsonObject> tradeOf(JsonObject user, Request request) throws Failure {
        int timeType = Integer.parseInt(request.get("timeType", "4"));
        String from = timeType == 4 ? "" : periodFrom(timeType);
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject b : records(user, request, "business")) {
            if (created(b).compareTo(from) >= 0) out.add(b);
        }
        return out;
    }

    private static String percent(int part, int whole) {
        return whole > 0 ? Math.round(part * 100.0 / whole) + "%" : "0%";
    }

    /** The stages of the template, each with the share of the period's business standing at it. */
    private JsonObject analyseTrade(Request request) throws Failure {
        JsonObject user = store.user(request);
        java.util.List<JsonObject> trade = tradeOf(user, request);
        JsonObject template = BusinessHandlers.newest(store, user.get("qz_id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : template.getAsJsonArray("items")) {
            JsonObject stage = e.getAsJsonObject().deepCopy();
            int at = 0;
            for (JsonObject b : trade) {
                if (b.get("Stage").getAsString().equals(stage.get("Key").getAsString())) at++;
            }
            stage.addProperty("Percent", percent(at, trade.size()));
            list.add(stage);
        }
        JsonObject data = new JsonObject();
        data.add("templateID", template.get("ID"));
        data.add("list", list);
        data.addProperty("isMaster", user.has("isadmin") ? user.get("isadmin").getAsInt() : 0);
        return HttpStandIn.ok(data);
    }

    /** One stage's business of the period: its total, and by status (going on, stopped, closed). */
    private JsonObject analyseTradeChild(Request request) throws Failure {
        JsonObject user = store.user(request);
        String stage = request.get("stage", "");
        java.util.List<JsonObject> at = new java.util.ArrayList<>();
        for (JsonObject b : tradeOf(user, request)) {
            if (b.get("Stage").getAsString().equals(stage)) at.add(b);
        }
        double total = 0;
        JsonArray list = new JsonArray();
        for (int status = 1; status <= 3; status++) {
            int count = 0;
            double amount = 0;
            for (JsonObject b : at) {
                if (b.get("Status").getAsInt() != status) continue;
                count++;
                amount += number(b, "AmountPlan");
            }
            total += amount;
            JsonObject row = new JsonObject();
            row.addProperty("status", status);
            row.addProperty("count", count);
            row.addProperty("amount", money(amount));
            row.addProperty("per", percent(count, at.size()));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalAmount", money(total));
        data.addProperty("totalCount", at.size());
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /** The period's business at a stage with one of the statuses asked ("0" or none: all). */
    private JsonObject analyseTradeList(Request request) throws Failure {
        JsonObject user = store.user(request);
        String stage = request.get("stage", "");
        java.util.Set<String> statuses = new java.util.HashSet<>(java.util.Arrays.asList(request.get("status", "0").split(",")));
        java.util.Map<String, String> labels = new java.util.HashMap<>();
        for (JsonElement e : BusinessHandlers.newest(store, user.get("qz_id")).getAsJsonArray("items")) {
            labels.put(e.getAsJsonObject().get("Key").getAsString(), e.getAsJsonObject().get("StageLabel").getAsString());
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : tradeOf(user, request)) {
            if (!b.get("Stage").getAsString().equals(stage)) continue;
            if (!statuses.contains("0") && !statuses.contains(b.get("Status").getAsString())) continue;
            JsonObject row = new JsonObject();
            row.add("ID", b.get("ID"));
            row.add("Name", b.get("Name"));
            JsonObject account = new JsonObject();
            JsonArray customers = store.list("customer");
            synchronized (customers) {
                for (JsonElement e : customers) {
                    JsonObject c = e.getAsJsonObject();
                    if (b.has("AccountID") && c.get("ID").getAsString().equals(b.get("AccountID").getAsString())) {
                        account.add("ID", c.get("ID"));
                        account.add("Name", c.get("Name"));
                    }
                }
            }
            row.add("AccountID", account);
            row.add("Stage", b.get("Stage"));
            row.addProperty("StageLabel", labels.getOrDefault(b.get("Stage").getAsString(), ""));
            row.add("status", b.get("Status"));
            row.add("WFFlag", b.get("WFFlag"));
            row.addProperty("AmountPlanDisplay", money(number(b, "AmountPlan")));
            row.addProperty("AmountDisplay", money(number(b, "Amount")));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /**
     * A department (deptID, 0 for the enterprise's top one) in the period timeType names: what its people received,
     * their targets, its child departments and its own people ranked by what they received (users only, a page,
     * when onlyUsers).
     */
    private JsonObject saleAbility(Request request, boolean onlyUsers) throws Failure {
        JsonObject user = store.user(request);
        int timeType = Integer.parseInt(request.get("timeType", "1"));
        String from = periodFrom(timeType);
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        JsonArray departments = enterprise.getAsJsonArray("departments");
        int deptId = Integer.parseInt(request.get("deptID", "0"));
        JsonObject dept = null;
        for (JsonElement e : departments) {
            JsonObject d = e.getAsJsonObject();
            if (deptId == 0 ? d.get("parent_id").getAsInt() == 0 : d.get("id").getAsInt() == deptId) dept = d;
        }
        if (dept == null) throw new Failure(40402, "该部门不存在");
        java.util.List<JsonObject> depts = new java.util.ArrayList<>();
        for (JsonElement e : departments) {
            if (e.getAsJsonObject().get("parent_id").getAsInt() == dept.get("id").getAsInt()) depts.add(deptRow(e.getAsJsonObject(), user.get("qz_id"), from, timeType));
        }
        java.util.List<JsonObject> users = new java.util.ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (AccountHandlers.deptOf(store, user, u.get("user_id").getAsInt()) != dept.get("id").getAsInt()) continue;
            double[] figures = figures(java.util.Collections.singleton(u.get("user_id").getAsInt()), user.get("qz_id"), from, timeType);
            JsonObject row = new JsonObject();
            row.add("ID", u.get("user_id"));
            row.add("Name", u.get("uname"));
            row.addProperty("TotalAmountPlan", money(figures[1]));
            row.addProperty("CompleteRate", rate(figures[0], figures[1]));
            row.addProperty("PaymentAmountDisplay", money(figures[0]));
            row.addProperty("PaymentAmount", money(figures[0]));
            users.add(row);
        }
        rank(depts);
        rank(users);
        JsonObject data = new JsonObject();
        JsonArray userRows = new JsonArray();
        users.forEach(userRows::add);
        if (onlyUsers) {
            data.add("users", HomeHandlers.page(userRows, request));
            data.addProperty("total", users.size());
            return HttpStandIn.ok(data);
        }
        JsonObject own = deptRow(dept, user.get("qz_id"), from, timeType);
        JsonArray deptRows = new JsonArray();
        depts.forEach(deptRows::add);
        data.add("dept", own);
        data.add("depts", deptRows);
        data.add("users", userRows);
        data.addProperty("total", users.size());
        data.add("completeRate", own.get("CompleteRate"));
        data.add("payment", own.get("PaymentAmountDisplay"));
        data.addProperty("totalAmountPlan", money(figures(AccountHandlers.members(store, user.get("qz_id").getAsInt(), dept.get("id").getAsInt()), user.get("qz_id"), from, timeType)[1]));
        data.addProperty("isMaster", user.has("isadmin") ? user.get("isadmin").getAsInt() : 0);
        return HttpStandIn.ok(data);
    }

    /** A department's row: the payments and targets of the people of it and of the departments under it. */
    private JsonObject deptRow(JsonObject dept, JsonElement qzId, String from, int timeType) {
        double[] figures = figures(AccountHandlers.members(store, qzId.getAsInt(), dept.get("id").getAsInt()), qzId, from, timeType);
        JsonObject row = new JsonObject();
        row.add("ID", dept.get("id"));
        row.add("Name", dept.get("name"));
        row.addProperty("CompleteRate", rate(figures[0], figures[1]));
        row.addProperty("PaymentAmountDisplay", money(figures[0]));
        row.addProperty("PaymentAmount", money(figures[0]));
        return row;
    }

    /** {received, target} of the people in the enterprise qzId: payments since the period's first day, targets of timeType. */
    private double[] figures(java.util.Set<Integer> people, JsonElement qzId, String from, int timeType) {
        double received = 0, target = 0;
        JsonArray payments = store.list("business_payment");
        synchronized (payments) {
            for (JsonElement e : payments) {
                JsonObject p = e.getAsJsonObject();
                if (people.contains(p.get("OwnerID").getAsInt()) && qzId.equals(p.get("qz_id")) && p.get("PaymentTime").getAsString().compareTo(from) >= 0) {
                    received += number(p, "Amount");
                }
            }
        }
        JsonArray targets = store.list("sales_target");
        synchronized (targets) {
            for (JsonElement e : targets) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("user_id") && people.contains(t.get("user_id").getAsInt()) && qzId.equals(t.get("qz_id")) && t.has("timeType")
                        && t.get("timeType").getAsInt() == timeType) target += number(t, "target");
            }
        }
        return new double[]{received, target};
    }

    /** Ranks rows by what they received, most first (equal amounts share a rank). */
    private static void rank(java.util.List<JsonObject> rows) {
        rows.sort((a, b) -> Double.compare(number(b, "PaymentAmount"), number(a, "PaymentAmount")));
        for (int i = 0; i < rows.size(); i++) {
            boolean tie = i > 0 && number(rows.get(i), "PaymentAmount") == number(rows.get(i - 1), "PaymentAmount");
            rows.get(i).addProperty("Rank", tie ? rows.get(i - 1).get("Rank").getAsInt() : i + 1);
        }
    }

    /** The first day (yyyy-MM-dd) of this month (1), quarter (2) or year (3). */
    private static String periodFrom(int timeType) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (timeType == 2) c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        if (timeType == 3) c.set(Calendar.MONTH, Calendar.JANUARY);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static String rate(double paid, double target) {
        return target > 0 ? Math.round(paid * 100 / target) + "%" : "0%";
    }

    /** The received payments of the enterprise in the days asked, of one person, newest first (PaymentListData). */
    private JsonObject reportPayments(Request request) throws Failure {
        JsonObject user = store.user(request);
        String owner = "1".equals(request.get("onlyOwner", "0")) ? user.get("user_id").getAsString() : request.get("user", "");
        String start = request.get("paymentTimeStart", ""), end = request.get("paymentTimeEnd", "");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        java.util.Set<String> opportunities = new java.util.HashSet<>();
        JsonArray payments = store.list("business_payment");
        synchronized (payments) {
            for (JsonElement e : payments) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("qz_id").equals(user.get("qz_id"))) continue;
                if (!owner.isEmpty() && !"null".equals(owner) && !p.get("OwnerID").getAsString().equals(owner)) continue;
                String day = p.get("PaymentTime").getAsString();
                if (!start.isEmpty() && !"null".equals(start) && day.compareTo(start) < 0) continue;
                if (!end.isEmpty() && !"null".equals(end) && day.substring(0, Math.min(10, day.length())).compareTo(end) > 0) continue;
                found.add(0, p);
                opportunities.add(p.get("OpportunityID").getAsString());
            }
        }
        JsonArray all = new JsonArray();
        for (JsonObject p : found) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"ID", "Type", "Stage", "Source", "PaymentTime", "InvoiceType"}) v.add(k, p.get(k));
            v.addProperty("AmountDisplay", money(number(p, "Amount")));
            JsonObject opportunity = new JsonObject();
            opportunity.add("ID", p.get("OpportunityID"));
            JsonArray businesses = store.list("business");
            synchronized (businesses) {
                for (JsonElement b : businesses) {
                    if (!b.getAsJsonObject().get("ID").equals(p.get("OpportunityID"))) continue;
                    opportunity.add("Name", b.getAsJsonObject().get("Name"));
                    opportunity.addProperty("PaymentAmountDisplay", money(number(b.getAsJsonObject(), "PaymentAmount")));
                }
            }
            v.add("OpportunityID", opportunity);
            all.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("opportunityCount", opportunities.size());
        data.addProperty("paymentCount", found.size());
        data.addProperty("timestamp", HomeHandlers.now());
        data.add("list", HomeHandlers.page(all, request));
        return HttpStandIn.ok(data);
    }

    /**
     * The page of one report for the period and scope that its URL names: its figures as plain HTML, with links to the
     * app's screens where it names business, payments, customers or tasks.
     */
    private HttpStandIn.Raw page(Request request) throws Failure {
        JsonObject user = store.user(request);
        String report = request.get("report", "");
        JsonObject newest = BusinessHandlers.newest(store, user.get("qz_id"));
        if (report.equals("business_funnel")) {
            // The business still open (neither won nor lost, WFFlag 0, and going on) of the scope, by stage.
            ReportPages page = new ReportPages("商机漏斗");
            int open = 0;
            double amount = 0;
            Map<String, Integer> byStage = new LinkedHashMap<>();
            for (JsonObject b : records(user, request, "business")) {
                if (b.get("WFFlag").getAsInt() != 0 || b.get("Status").getAsInt() != BusinessHandlers.STATUS_GOING) continue;
                open++;
                amount += number(b, "AmountPlan");
                byStage.merge(stageLabel(newest, b), 1, Integer::sum);
            }
            page.line("进行中的商机", open + "个").line("预计金额", money(amount));
            tally(page, byStage, "个");
            return page.html();
        }
        String dateType = request.get("dateType", "4");
        String date = request.get("date", "");
        String[] period = period(dateType, date);
        switch (report) {
            case "customer_report": {
                ReportPages page = new ReportPages("客户报表 " + period[0] + " ~ " + period[1]);
                int total = 0;
                Map<String, Integer> byOwner = new LinkedHashMap<>();
                java.util.List<JsonObject> added = new java.util.ArrayList<>();
                for (JsonObject c : records(user, request, "customer")) {
                    total++;
                    if (!in(created(c), period)) continue;
                    added.add(c);
                    byOwner.merge(people.colleague(user, c.get("OwnerID").getAsInt()).get("uname").getAsString(), 1, Integer::sum);
                }
                page.line("客户总数", total + "个").line("新增客户", added.size() + "个");
                tally(page, byOwner, "个");
                for (JsonObject c : added) {
                    page.link(c.get("Name").getAsString(), "accountDetail", "account_id", c.get("ID").getAsString(), "account_name", c.get("Name").getAsString());
                }
                return page.html();
            }
            case "business_report":
            case "get_sales_forecast": {
                // New business of the period; the forecast: the business of the period not yet paid, what may still be won.
                boolean forecast = report.equals("get_sales_forecast");
                ReportPages page = new ReportPages((forecast ? "销售预测 " : "商机报表 ") + period[0] + " ~ " + period[1]);
                double amount = 0;
                Map<String, Integer> byStage = new LinkedHashMap<>();
                java.util.List<JsonObject> listed = new java.util.ArrayList<>();
                for (JsonObject b : records(user, request, "business")) {
                    if (!in(created(b), period) || forecast && number(b, "PaymentAmount") > 0) continue;
                    listed.add(b);
                    amount += number(b, "AmountPlan");
                    byStage.merge(stageLabel(newest, b), 1, Integer::sum);
                }
                page.line(forecast ? "未回款的商机" : "新增商机", listed.size() + "个").line("预计金额", money(amount));
                tally(page, byStage, "个");
                for (JsonObject b : listed) page.link(b.get("Name").getAsString(), "opportunityDetail", "opportunity_id", b.get("ID").getAsString());
                return page.html();
            }
            case "task_report":
            case "vist_plan_report": {
                boolean visits = report.equals("vist_plan_report");
                ReportPages page = new ReportPages((visits ? "拜访报表 " : "任务报表 ") + period[0] + " ~ " + period[1]);
                int overdue = 0;
                Map<String, Integer> byStatus = new LinkedHashMap<>();
                for (String st : TASK_STATUS) byStatus.put(st, 0);
                java.util.List<JsonObject> listed = new java.util.ArrayList<>();
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                for (JsonObject t : records(user, request, "task")) {
                    if ((t.get("Type").getAsInt() == 1) != visits) continue;
                    if (!in(TaskHandlers.day(t.get("StartTime")), period)) continue;
                    listed.add(t);
                    int status = t.get("Status").getAsInt();
                    byStatus.merge(TASK_STATUS[status], 1, Integer::sum);
                    if (status < 2 && TaskHandlers.day(t.get("EndTime")).compareTo(today) < 0) overdue++;
                }
                page.line(visits ? "拜访" : "任务", listed.size() + "个").line("逾期", overdue + "个");
                tally(page, byStatus, "个");
                for (JsonObject t : listed) {
                    page.link(BusinessHandlers.text(t, "Name"), visits ? "visitPlanDetail" : "taskDetail", "task_id", t.get("ID").getAsString());
                }
                return page.html();
            }
            case "get_sales_target": {
                // The payments received in the period by the scope's people against their targets; each person's
                // payments and won business open the app's lists.
                ReportPages page = new ReportPages("销售目标 " + period[0] + " ~ " + period[1]);
                int timeType = "3".equals(dateType) ? 1 : 3;
                java.util.List<JsonObject> team = people(user, request);
                double target = 0, received = 0;
                int count = 0;
                Map<JsonObject, Double> byPerson = new LinkedHashMap<>();
                for (JsonObject person : team) {
                    int id = person.get("user_id").getAsInt();
                    target += target(id, user.get("qz_id"), timeType);
                    double own = 0;
                    for (JsonObject p : paymentsIn(user, period)) {
                        if (p.get("OwnerID").getAsInt() != id) continue;
                        own += number(p, "Amount");
                        count++;
                    }
                    received += own;
                    byPerson.put(person, own);
                }
                page.line("目标", money(target)).line("已回款", money(received) + "（" + count + "笔）")
                        .line("完成率", target > 0 ? Math.round(received * 100 / target) + "%" : "0%");
                for (Map.Entry<JsonObject, Double> e : byPerson.entrySet()) {
                    String name = e.getKey().get("uname").getAsString(), id = e.getKey().get("user_id").getAsString();
                    page.heading(name).line("回款", money(e.getValue()))
                            .link(name + "的回款", "userOpportunityPayment", "user_id", id, "u_name", name, "date", date,
                                    "datetype", dateType, "onlyOwner", "0")
                            .link(name + "的赢单商机", "userOpportunityList", "user_id", id, "u_name", name, "date", date,
                                    "datetype", dateType, "belongMyAccount", "0");
                }
                return page.html();
            }
            case "custom_analysis": {
                // The template's reports of the period: who reported, and each item's sum where the values are numbers.
                JsonObject t = template(user, request.get("templateID", "0"));
                String raw = request.get("sub", "null");
                JsonObject sub = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : null;
                Map<String, Double> sums = new LinkedHashMap<>();
                for (JsonElement e : t.getAsJsonArray("items")) sums.put(e.getAsJsonObject().get("ID").getAsString(), 0.0);
                java.util.List<String> reporters = new java.util.ArrayList<>();
                JsonArray reports = store.list("crm_custom_report");
                synchronized (reports) {
                    for (JsonElement e : reports) {
                        JsonObject r = e.getAsJsonObject();
                        if (!r.get("templateID").equals(t.get("ID")) || !in(r.get("period").getAsString(), period)) continue;
                        if (!AccountHandlers.inScope(store, user, sub, r.get("user_id").getAsInt())) continue;
                        reporters.add(people.colleague(user, r.get("user_id").getAsInt()).get("uname").getAsString());
                        for (JsonElement v : r.getAsJsonArray("reportItems")) {
                            String id = v.getAsJsonObject().get("ID").getAsString();
                            if (sums.containsKey(id)) sums.merge(id, number(v.getAsJsonObject(), "Value"), Double::sum);
                        }
                    }
                }
                ReportPages page = new ReportPages(t.get("Name").getAsString() + " " + period[0] + " ~ " + period[1]);
                page.line("已填报", reporters.size() + "人" + (reporters.isEmpty() ? "" : "（" + String.join("、", reporters) + "）"));
                for (JsonElement e : t.getAsJsonArray("items")) {
                    page.line(e.getAsJsonObject().get("Name").getAsString(), money(sums.get(e.getAsJsonObject().get("ID").getAsString())));
                }
                return page.html();
            }
            default:
                throw new Failure(40020, "参数错误");
        }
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
                if (r.get("qz_id").equals(user.get("qz_id")) && AccountHandlers.inScope(store, user, sub, r.get("OwnerID").getAsInt())) out.add(r);
            }
        }
        return out;
    }

    /** The people of the enterprise that the scope (sub) of the request names. */
    private java.util.List<JsonObject> people(JsonObject user, Request request) throws Failure {
        String raw = request.get("sub", "null");
        JsonObject sub = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : null;
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (AccountHandlers.membershipOf(u, user.get("qz_id").getAsInt()) != null && AccountHandlers.inScope(store, user, sub, u.get("user_id").getAsInt())) out.add(u);
        }
        return out;
    }

    /** The enterprise's payments received in the period (their day, PaymentTime). */
    private java.util.List<JsonObject> paymentsIn(JsonObject user, String[] period) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray payments = store.list("business_payment");
        synchronized (payments) {
            for (JsonElement e : payments) {
                JsonObject p = e.getAsJsonObject();
                String day = p.get("PaymentTime").getAsString();
                if (p.get("qz_id").equals(user.get("qz_id")) && in(day.substring(0, Math.min(10, day.length())), period)) out.add(p);
            }
        }
        return out;
    }

    /** A person's sales target of timeType (1 month, 3 year) in the enterprise qzId, as the store holds it. */
    private double target(int userId, JsonElement qzId, int timeType) {
        JsonArray targets = store.list("sales_target");
        synchronized (targets) {
            for (JsonElement e : targets) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("user_id") && t.get("user_id").getAsInt() == userId && qzId.equals(t.get("qz_id")) && t.has("timeType")
                        && t.get("timeType").getAsInt() == timeType) return number(t, "target");
            }
        }
        return 0;
    }

    private static String stageLabel(JsonObject template, JsonObject b) {
        for (JsonElement e : template.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("Key").getAsString().equals(BusinessHandlers.text(b, "Stage"))) {
                return e.getAsJsonObject().get("StageLabel").getAsString();
            }
        }
        return BusinessHandlers.text(b, "Stage");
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

    private static void tally(ReportPages page, Map<String, Integer> counts, String unit) {
        for (Map.Entry<String, Integer> e : counts.entrySet()) page.line(e.getKey(), e.getValue() + unit);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
