/*
 * Part of the stand-in HTTP server (see HttpStandIn): the daily/weekly/monthly/yearly reports (简报) of
 * daily/custom. report_Build_Module (objID, option {timeType, timePeriod, preview}) answers the report form
 * (AttrDefs: the groups of widgets the build, detail and list screens draw) and, for a saved report (objID), its
 * values (data, with its comments and likes for the detail's comment widget), for a new one (a timeType) the data
 * summary widget's figures of its period; report_save_ (data = the widgets' values by name, TimeType, TimePeriod, ID, ScopeUser) saves the
 * user's report of a period (one a period; a second save of it changes it); report_list_ (option {PageNum,
 * PagePerRows, TimeType, TimePeriod, Type 1 the user's own / 2 the colleagues', UserID[]}) answers the reports,
 * newest first, with the list form; readed_report marks one read by the user. Comments and likes:
 * save_daily_comment (ID, content, toUser), delete_daily_comment (the writer's own), save_daily_like (ID, cancel),
 * getBriefingComment and getBriefingClaps (option {ObjId, PageNum, PagePerRows}: {rowData, total}). Reports are
 * records of kind "report"; comments and likes of kinds "report_comment" and "report_like". The statistics
 * (get_Statistics_List, get_Statistics_List_By_OnePeriod: who should have written the period's report, who did in
 * time, late or not), the administrator's reminder to those who did not (send_Briefing_Reminder, a notice each)
 * are counted from the stored reports; the data summary (daily_data_summary: the figures of a department's people
 * in a period, with their keys) from the records DailyHandlers counts.
 */
package standin;

import static standin.HomeHandlers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class ReportHandlers {

    /** The form's widgets: name, label, widget type (AdapterDelegate.WidgetType: 6 multi-line text), required. */
    private static final Object[][] FIELDS = {
            {"Summary", "工作总结", 6, 1},
            {"Plan", "工作计划", 6, 0}};

    private static final String[] TIME_TYPES = {"day", "week", "month", "year"};

    /** The name of the detail's comment widget; the likes go beside it under "Like". */
    private static final String COMMENT = "Comment";

    /** The name of the data summary widget (数据汇总); the keys of its figures go beside it under "detailTable". */
    private static final String TABLE = "DetailTable";

    /**
     * The name of the summary's task widget (今日任务, AdapterDelegate.WidgetType 112: the tasks picked in
     * ReportTaskSelectActivity); the app saves them under it (and their ids as currentTaskIds), kept as sent.
     */
    private static final String TASKS = "CurrentTask";

    private final Store store;
    private final TaskHandlers people;
    private final DailyHandlers daily;

    ReportHandlers(Store store) {
        this.store = store;
        this.people = new TaskHandlers(store);
        this.daily = new DailyHandlers(store);
    }

    void register(HttpStandIn server) {
        server.on("report_Build_Module", this::module);
        server.on("report_save_", this::save);
        server.on("report_list_", this::list);
        server.on("readed_report", request -> {
            JsonObject user = store.user(request);
            JsonObject report = report(user, request.get("ID", request.get("objID", "")));
            synchronized (store.list("report")) {
                JsonArray readers = report.getAsJsonArray("readers");
                if (!readers.contains(user.get("user_id"))) readers.add(user.get("user_id"));
            }
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("get_Statistics_List", request -> statistics(request, true));
        server.on("get_Statistics_List_By_OnePeriod", request -> statistics(request, false));
        server.on("send_Briefing_Reminder", this::remind);
        server.on("daily_data_summary", this::summary);
        server.on("save_daily_comment", this::comment);
        server.on("delete_daily_comment", request -> {
            JsonObject user = store.user(request);
            JsonArray comments = store.list("report_comment");
            synchronized (comments) {
                for (int i = 0; i < comments.size(); i++) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    if (!c.get("ID").getAsString().equals(request.get("ID", "")) || !c.get("qz_id").equals(user.get("qz_id"))) continue;
                    if (!c.get("user_id").equals(user.get("user_id"))) throw new Failure(40301, "只能删除自己的评论");
                    comments.remove(i);
                    return HttpStandIn.ok(new JsonObject());
                }
            }
            throw new Failure(40408, "该评论不存在或已被删除");
        });
        server.on("save_daily_like", request -> {
            JsonObject user = store.user(request);
            JsonObject report = report(user, request.get("ID", ""));
            JsonArray likes = store.list("report_like");
            synchronized (likes) {
                JsonObject mine = null;
                for (JsonElement e : likes) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.get("report").equals(report.get("ID")) && l.get("user_id").equals(user.get("user_id"))) mine = l;
                }
                if ("1".equals(request.get("cancel", "0"))) {
                    if (mine != null) likes.remove(mine);
                } else if (mine == null) {
                    mine = new JsonObject();
                    mine.addProperty("ID", TaskHandlers.nextId(likes));
                    mine.add("report", report.get("ID"));
                    mine.add("user_id", user.get("user_id"));
                    mine.addProperty("time", HomeHandlers.format(HomeHandlers.now()));
                    likes.add(mine);
                }
            }
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("getBriefingComment", request -> {
            JsonObject user = store.user(request);
            JsonObject option = option(request);
            return HttpStandIn.ok(page(option, comments(user, report(user, text(option, "ObjId")))));
        });
        server.on("getBriefingClaps", request -> {
            JsonObject user = store.user(request);
            JsonObject option = option(request);
            return HttpStandIn.ok(page(option, likes(user, report(user, text(option, "ObjId")))));
        });
    }

    /** The comments on a report, oldest first, as Comment. */
    private List<JsonObject> comments(JsonObject user, JsonObject report) throws Failure {
        return onReport(user, report, "report_comment", this::commentForm);
    }

    /** The likes of a report, oldest first, as ReportLikeBean. */
    private List<JsonObject> likes(JsonObject user, JsonObject report) throws Failure {
        return onReport(user, report, "report_like", this::likeForm);
    }

    private interface RowForm {
        JsonObject of(JsonObject user, JsonObject record) throws Failure;
    }

    /** The records of a kind that name the report, each in the form the screens read. */
    private List<JsonObject> onReport(JsonObject user, JsonObject report, String kind, RowForm form) throws Failure {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray records = store.list(kind);
        synchronized (records) {
            for (JsonElement e : records) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("report").equals(report.get("ID"))) rows.add(form.of(user, r));
            }
        }
        return rows;
    }

    /** A like as ReportLikeBean: its id is the liker's user id (the detail finds the user's own like by it). */
    private JsonObject likeForm(JsonObject user, JsonObject l) throws Failure {
        JsonObject u = people.colleague(user, l.get("user_id").getAsInt());
        JsonObject row = new JsonObject();
        row.add("id", u.get("user_id"));
        row.addProperty("avatar", "");
        row.add("name", u.get("uname"));
        row.addProperty("dept", people.deptName(u));
        row.addProperty("title", "");
        row.add("createTime", l.get("time"));
        row.add("time", l.get("time"));
        return row;
    }

    /** A comment on a report (ID), or a reply to a colleague (toUser); answers it as Comment. */
    private JsonObject comment(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject report = report(user, request.get("ID", ""));
        String content = request.get("content", "").trim();
        if (content.isEmpty()) throw new Failure(40043, "请输入评论内容");
        JsonArray comments = store.list("report_comment");
        synchronized (comments) {
            JsonObject c = new JsonObject();
            c.addProperty("ID", TaskHandlers.nextId(comments));
            c.add("qz_id", user.get("qz_id"));
            c.add("report", report.get("ID"));
            c.add("user_id", user.get("user_id"));
            c.addProperty("content", content);
            String to = request.get("toUser", "");
            if (!to.isEmpty()) c.add("toUser", people.colleague(user, Integer.parseInt(to)).get("user_id"));
            c.addProperty("time", HomeHandlers.format(HomeHandlers.now()));
            comments.add(c);
            return HttpStandIn.ok(commentForm(user, c));
        }
    }

    private JsonObject commentForm(JsonObject user, JsonObject c) throws Failure {
        JsonObject form = new JsonObject();
        form.add("ID", c.get("ID"));
        form.add("OwnerID", people.person(people.colleague(user, c.get("user_id").getAsInt())));
        form.add("Time", c.get("time"));
        form.add("Content", c.get("content"));
        if (c.has("toUser")) form.add("ToUser", people.person(people.colleague(user, c.get("toUser").getAsInt())));
        form.addProperty("CanDel", c.get("user_id").equals(user.get("user_id")) ? 1 : 0);
        return form;
    }

    private static JsonObject option(Request request) {
        String raw = request.get("option", "{}");
        return raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
    }

    /** A page (PageNum, PagePerRows) of rows as {rowData, total}. */
    private static JsonObject page(JsonObject option, List<JsonObject> rows) {
        int pageNum = Math.max(1, option.has("PageNum") ? option.get("PageNum").getAsInt() : 1);
        int perPage = Math.max(1, option.has("PagePerRows") ? option.get("PagePerRows").getAsInt() : 25);
        JsonArray rowData = new JsonArray();
        for (int i = (pageNum - 1) * perPage; i < Math.min(rows.size(), pageNum * perPage); i++) rowData.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("rowData", rowData);
        data.addProperty("total", String.valueOf(rows.size()));
        return data;
    }

    /**
     * The form: the summary group (the first screen, and the list) led by the data summary (AdapterDelegate.WidgetType
     * 113: the period's figures, read only) with its task widget (112) after the summary, the plan group (the second
     * screen) and the detail's comment group
     * (AdapterDelegate.WidgetType 101: the comments under its name, the likes beside them).
     */
    private static JsonArray form() {
        JsonArray defs = new JsonArray();
        for (String[] g : new String[][]{{"工作总结", "Summary"}, {"工作计划", "Plan"}}) {
            List<JsonObject> content = new ArrayList<>();
            if (g[1].equals(FIELDS[0][0])) {
                content.add(widget(TABLE, "数据汇总", 113));
                content.get(0).addProperty("IsEdited", 0);
            }
            for (Object[] f : FIELDS) {
                if (!f[0].equals(g[1])) continue;
                JsonObject field = widget((String) f[0], (String) f[1], (Integer) f[2]);
                field.addProperty("IsRequired", (Integer) f[3]);
                field.addProperty("AttrLen", 1000);
                field.addProperty("IsEdited", 1);
                content.add(field);
            }
            if (g[1].equals(FIELDS[0][0])) content.add(widget(TASKS, "今日任务", 112));
            defs.add(group(g[0], content.toArray(new JsonObject[0])));
        }
        JsonObject comment = widget(COMMENT, "评论", 101);
        comment.addProperty("IsEdited", 0);
        defs.add(group("评论", comment));
        return defs;
    }

    /** The list's form: one intro widget (AdapterDelegate.WidgetType 61), the summary, that opens the report. */
    private static JsonArray listForm() {
        JsonArray defs = new JsonArray();
        defs.add(group("简报", widget("Intro", "工作总结", 61)));
        return defs;
    }

    /** A shown widget of the form, not required: its name, label and widget type. */
    private static JsonObject widget(String name, String label, int attrType) {
        JsonObject field = new JsonObject();
        field.addProperty("Name", name);
        field.addProperty("Label", label);
        field.addProperty("AttrType", attrType);
        field.addProperty("IsRequired", 0);
        field.addProperty("IsDispView", 1);
        return field;
    }

    private static JsonObject group(String name, JsonObject... widgets) {
        JsonArray content = new JsonArray();
        for (JsonObject w : widgets) content.add(w);
        JsonObject group = new JsonObject();
        group.addProperty("GroupName", name);
        group.add("Groupcontent", content);
        return group;
    }

    /**
     * The form, with the values of the report objID names (detail and edit) and the data summary's figures of its
     * period, or for a new one of the period the option names (TimeType, TimePeriod) the user's figures of it.
     */
    private JsonObject module(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject reply = new JsonObject();
        reply.add("AttrDefs", form());
        String id = request.get("objID", "0");
        JsonObject option = option(request);
        if (!"0".equals(id)) {
            JsonObject report = report(user, id), data = view(user, report);
            table(data, user, people.colleague(user, report.get("user_id").getAsInt()), text(report, "SumType"), text(report, "Date"));
            reply.add("data", data);
        } else if (java.util.Arrays.asList(TIME_TYPES).contains(text(option, "TimeType"))) {
            JsonObject data = new JsonObject();
            table(data, user, user, text(option, "TimeType"), periodStart(text(option, "TimeType"), text(option, "TimePeriod")));
            reply.add("data", data);
        }
        return HttpStandIn.ok(reply);
    }

    /**
     * The data summary widget's values: under DetailTable the time type (SumType) and the writer's figures of the
     * period starting on start (DailyHandlers); under detailTable their keys, where the app reads them (the table's
     * own HashDelayKey bean is not Serializable, and the build screen hands the values on to the plan screen).
     */
    private void table(JsonObject values, JsonObject user, JsonObject writer, String timeType, String start) throws Failure {
        JsonObject scope = new JsonObject();
        scope.addProperty("TimeType", timeType);
        scope.addProperty("TimePeriod", start);
        JsonObject figures = daily.figures(user, java.util.Collections.singleton(writer.get("user_id").getAsInt()), start,
                periodEnd(timeType, start), scope);
        figures.addProperty("SumType", timeType);
        values.add(TABLE, figures);
        JsonObject keys = new JsonObject();
        keys.add("HashDelayKey", figures.remove("HashDelayKey"));
        values.add("detailTable", keys);
    }

    /** Saves the user's report of a period: a new one, or the one of that period (or ID) changed. */
    private JsonObject save(Request request) throws Failure {
        JsonObject user = store.user(request);
        String raw = request.get("data", "");
        if (!raw.startsWith("{")) throw new Failure(40020, "参数错误");
        JsonObject data = JsonParser.parseString(raw).getAsJsonObject();
        String timeType = text(data, "TimeType"), period = text(data, "TimePeriod");
        if (!java.util.Arrays.asList(TIME_TYPES).contains(timeType) || period.isEmpty()) throw new Failure(40041, "请选择简报日期");
        for (Object[] f : FIELDS) {
            if ((Integer) f[3] == 1 && text(data, (String) f[0]).trim().isEmpty()) throw new Failure(40042, f[1] + "必填");
        }
        JsonArray reports = store.list("report");
        synchronized (reports) {
            JsonObject report = null;
            String id = text(data, "ID");
            if (!id.isEmpty() && !"0".equals(id)) {
                report = report(user, id);
                if (report.get("user_id").getAsInt() != user.get("user_id").getAsInt()) throw new Failure(40301, "只能修改自己的简报");
            }
            for (JsonElement e : reports) {
                JsonObject r = e.getAsJsonObject();
                if (report == null && r.get("user_id").equals(user.get("user_id")) && text(r, "SumType").equals(timeType)
                        && text(r, "Date").equals(period)) report = r;
            }
            if (report == null) {
                report = new JsonObject();
                report.addProperty("ID", String.valueOf(TaskHandlers.nextId(reports)));
                report.add("qz_id", user.get("qz_id"));
                report.add("user_id", user.get("user_id"));
                report.addProperty("created", System.currentTimeMillis() / 1000);
                report.add("readers", new JsonArray());
                reports.add(report);
            }
            report.addProperty("SumType", timeType);
            report.addProperty("Date", period);
            for (Object[] f : FIELDS) report.addProperty((String) f[0], text(data, (String) f[0]));
            report.add(TASKS, data.get(TASKS));
            JsonArray scope = new JsonArray();
            JsonElement users = data.get("ScopeUser");
            if (users != null && users.isJsonArray()) {
                for (JsonElement u : users.getAsJsonArray()) scope.add(people.colleague(user, u.getAsInt()).get("user_id"));
            }
            report.add("ScopeUser", scope);
            report.addProperty("modified", System.currentTimeMillis() / 1000);
            return HttpStandIn.ok(view(user, report));
        }
    }

    /** A page of the reports of the type (1 the user's, 2 the colleagues' the user may see), time type and period. */
    private JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        String raw = request.get("option", "{}");
        JsonObject option = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
        int me = user.get("user_id").getAsInt();
        int type = option.has("Type") ? option.get("Type").getAsInt() : 1;
        String timeType = text(option, "TimeType"), period = text(option, "TimePeriod");
        List<Integer> only = new ArrayList<>();
        if (option.has("UserID") && option.get("UserID").isJsonArray()) {
            for (JsonElement u : option.getAsJsonArray("UserID")) only.add(u.getAsInt());
        }
        boolean master = user.has("isadmin") && user.get("isadmin").getAsInt() == 1;
        List<JsonObject> selected = new ArrayList<>();
        JsonArray reports = store.list("report");
        synchronized (reports) {
            for (JsonElement e : reports) {
                JsonObject r = e.getAsJsonObject();
                if (!r.get("qz_id").equals(user.get("qz_id"))) continue;
                int writer = r.get("user_id").getAsInt();
                if (type == 1 ? writer != me : writer == me || !(master || TaskHandlers.has(r.getAsJsonArray("ScopeUser"), me))) continue;
                if (!timeType.isEmpty() && !timeType.equals(text(r, "SumType"))) continue;
                if (!period.isEmpty() && !period.equals(text(r, "Date"))) continue;
                if (!only.isEmpty() && !only.contains(writer)) continue;
                JsonObject row = view(user, r);
                JsonObject intro = new JsonObject();
                intro.addProperty("key", row.get("UserName").getAsString() + "的" + (String) FIELDS[0][1]);
                intro.add("value", r.get("Summary"));
                row.add("Intro", intro);
                selected.add(0, row);
            }
        }
        int pageNum = Math.max(1, option.has("PageNum") ? option.get("PageNum").getAsInt() : 1);
        int rows = Math.max(1, option.has("PagePerRows") ? option.get("PagePerRows").getAsInt() : 10);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * rows; i < Math.min(selected.size(), pageNum * rows); i++) list.add(selected.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("isMaster", master ? "1" : "0");
        data.add("AttrDefs", listForm());
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /** The first day (yyyy-MM-dd) of the period of timeType (day, week from Monday, month, year) that a date lies in. */
    static String periodStart(String timeType, String date) throws Failure {
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})(?:\\D+(\\d{1,2}))?").matcher(date);
        if (!m.find()) throw new Failure(40041, "请选择简报日期");
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, m.group(3) == null ? 1 : Integer.parseInt(m.group(3)));
        if ("week".equals(timeType)) c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        if ("month".equals(timeType) || "year".equals(timeType)) c.set(Calendar.DAY_OF_MONTH, 1);
        if ("year".equals(timeType)) c.set(Calendar.MONTH, 0);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The first day of the period after the one starting on start. */
    static String periodAfter(String timeType, String start) throws Failure {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.clear();
        c.set(Integer.parseInt(start.substring(0, 4)), Integer.parseInt(start.substring(5, 7)) - 1, Integer.parseInt(start.substring(8, 10)));
        c.add("week".equals(timeType) ? Calendar.WEEK_OF_YEAR : "month".equals(timeType) ? Calendar.MONTH
                : "year".equals(timeType) ? Calendar.YEAR : Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The last day of the period starting on start. */
    static String periodEnd(String timeType, String start) throws Failure {
        return java.time.LocalDate.parse(periodAfter(timeType, start)).minusDays(1).toString();
    }

    /**
     * The people whose reports the user looks at: an administrator the enterprise's members by membership, each as
     * TaskHandlers.colleague has him (or those the sub filter
     * {ID, Type} names, AccountHandlers.inScope), anyone else only himself.
     */
    private List<JsonObject> required(JsonObject user, String sub) throws Failure {
        boolean master = user.has("isadmin") && user.get("isadmin").getAsInt() == 1;
        JsonObject scope = sub != null && sub.startsWith("{") ? JsonParser.parseString(sub).getAsJsonObject() : null;
        List<JsonObject> people = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (AccountHandlers.membershipOf(u, user.get("qz_id").getAsInt()) == null) continue;
            int id = u.get("user_id").getAsInt();
            if (master ? AccountHandlers.inScope(store, user, scope, id) : u.get("user_id").equals(user.get("user_id"))) {
                people.add(this.people.colleague(user, id));
            }
        }
        return people;
    }

    /** The report of a writer for the period (timeType, first day), or null. */
    private JsonObject reportOf(JsonObject writer, String timeType, String start) {
        JsonArray reports = store.list("report");
        synchronized (reports) {
            for (JsonElement e : reports) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("user_id").equals(writer.get("user_id")) && r.get("qz_id").equals(writer.get("qz_id"))
                        && timeType.equals(text(r, "SumType")) && start.equals(text(r, "Date"))) return r;
            }
        }
        return null;
    }

    /**
     * The tally of one period (ReportStaticsPersonObject): the people who should write, who wrote in time (saved
     * before the period ended), late, or not yet; and whether the user still has to write his own.
     */
    private JsonObject tally(JsonObject user, List<JsonObject> people, String timeType, String start) throws Failure {
        long end;
        try {
            end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(periodAfter(timeType, start)).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new Failure(40041, "请选择简报日期");
        }
        String[] groups = {"require", "onTime", "delayed", "notSubmit"};
        JsonObject users = new JsonObject();
        for (String g : groups) users.add(g, new JsonArray());
        for (JsonObject u : people) {
            JsonObject p = new JsonObject();
            p.add("ID", u.get("user_id"));
            p.add("Name", u.get("uname"));
            JsonObject r = reportOf(u, timeType, start);
            users.getAsJsonArray("require").add(p);
            users.getAsJsonArray(r == null ? "notSubmit" : r.get("created").getAsLong() < end ? "onTime" : "delayed").add(p);
        }
        JsonObject num = new JsonObject();
        for (String g : groups) num.addProperty(g + "Num", users.getAsJsonArray(g).size());
        JsonObject t = new JsonObject();
        t.addProperty("date", start);
        t.add("statisticsNum", num);
        t.addProperty("needSubmit", reportOf(user, timeType, start) == null ? 1 : 0);
        t.add("users", users);
        return t;
    }

    /**
     * The statistics of the period timePeriod lies in (timeType); the whole list (all) adds the periods of its month
     * (days, weeks) or year (months) or the year itself on which the people looked at wrote reports (the calendar's
     * marked days), and whether the user is an administrator.
     */
    private JsonObject statistics(Request request, boolean all) throws Failure {
        JsonObject user = store.user(request);
        String timeType = request.get("timeType", "day");
        if (!java.util.Arrays.asList(TIME_TYPES).contains(timeType)) throw new Failure(40041, "请选择简报日期");
        String start = periodStart(timeType, request.get("timePeriod", ""));
        List<JsonObject> people = required(user, request.get("sub"));
        JsonObject data = tally(user, people, timeType, start);
        if (!all) return HttpStandIn.ok(data);
        data.remove("date");
        String range = "day".equals(timeType) || "week".equals(timeType) ? start.substring(0, 7) : start.substring(0, 4);
        Set<String> periods = new java.util.TreeSet<>();
        JsonArray reports = store.list("report");
        synchronized (reports) {
            for (JsonElement e : reports) {
                JsonObject r = e.getAsJsonObject();
                if (!timeType.equals(text(r, "SumType")) || !text(r, "Date").startsWith(range)) continue;
                for (JsonObject u : people) if (u.get("user_id").equals(r.get("user_id"))) periods.add(text(r, "Date"));
            }
        }
        JsonArray dates = new JsonArray();
        JsonArray list = new JsonArray();
        for (String p : periods) {
            JsonObject t = tally(user, people, timeType, p);
            t.remove("users");
            dates.add(p);
            list.add(t);
        }
        data.addProperty("IsMaster", user.has("isadmin") ? user.get("isadmin").getAsInt() : 0);
        data.add("date", dates);
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /** An administrator reminds the people who have not written their report of the period (a notice each). */
    private JsonObject remind(Request request) throws Failure {
        JsonObject user = store.user(request);
        if (!user.has("isadmin") || user.get("isadmin").getAsInt() != 1) throw new Failure(40301, "只有管理员可以提醒提交简报");
        String timeType = request.get("timeType", "day");
        if (!java.util.Arrays.asList(TIME_TYPES).contains(timeType)) throw new Failure(40041, "请选择简报日期");
        String start = periodStart(timeType, request.get("timePeriod", ""));
        JsonArray missing = tally(user, required(user, request.get("sub")), timeType, start).getAsJsonObject("users").getAsJsonArray("notSubmit");
        if (missing.size() == 0) throw new Failure(40044, "没有需要提醒的人员");
        String name = new String[]{"日报", "周报", "月报", "年报"}[java.util.Arrays.asList(TIME_TYPES).indexOf(timeType)];
        for (JsonElement p : missing) {
            HomeHandlers.addNotice(store, p.getAsJsonObject().get("ID").getAsInt(), user.get("qz_id").getAsInt(), HomeHandlers.BOX_BRIEF,
                    user.get("uname").getAsString() + "提醒你提交" + start + "的" + name, "0", "");
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /**
     * The data summary (DataSummary) of a department (DeptID, 0 the enterprise; IncSub with the departments under it)
     * for the period (TimeType, TimePeriod): the figures of its people in the period's days, counted from the store,
     * each with its key to the list behind it (DailyHandlers).
     */
    private JsonObject summary(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject option = option(request);
        String timeType = text(option, "TimeType").isEmpty() ? "day" : text(option, "TimeType");
        if (!java.util.Arrays.asList(TIME_TYPES).contains(timeType)) throw new Failure(40041, "请选择简报日期");
        String start = periodStart(timeType, text(option, "TimePeriod"));
        String dept = text(option, "DeptID");
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        Set<Integer> depts = new LinkedHashSet<>();
        String deptName = enterprise == null ? "" : enterprise.get("short_name").getAsString();
        if (!dept.isEmpty() && !"0".equals(dept) && enterprise != null) {
            depts.add(Integer.parseInt(dept));
            for (int n = 0; n != depts.size() && "1".equals(text(option, "IncSub")); ) {
                n = depts.size();
                for (JsonElement e : enterprise.getAsJsonArray("departments")) {
                    JsonObject d = e.getAsJsonObject();
                    if (depts.contains(d.get("parent_id").getAsInt())) depts.add(d.get("id").getAsInt());
                }
            }
            for (JsonElement e : enterprise.getAsJsonArray("departments")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(dept)) deptName = e.getAsJsonObject().get("name").getAsString();
            }
        }
        Set<Integer> members = new LinkedHashSet<>();
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject m = AccountHandlers.membershipOf(u, user.get("qz_id").getAsInt());
            if (m != null && (depts.isEmpty() || depts.contains(m.get("dept_id").getAsInt()))) members.add(u.get("user_id").getAsInt());
        }
        JsonObject scope = new JsonObject();
        scope.addProperty("DeptID", dept.isEmpty() ? "0" : dept);
        scope.addProperty("IncSub", text(option, "IncSub"));
        scope.addProperty("TimeType", timeType);
        scope.addProperty("TimePeriod", text(option, "TimePeriod"));
        JsonObject data = daily.figures(user, members, start, periodEnd(timeType, start), scope);
        data.addProperty("Date", start);
        data.addProperty("DeptName", deptName);
        return HttpStandIn.ok(data);
    }

    /** A report of the user's enterprise, or Failure. */
    private JsonObject report(JsonObject user, String id) throws Failure {
        JsonArray reports = store.list("report");
        synchronized (reports) {
            for (JsonElement e : reports) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("ID").getAsString().equals(id) && r.get("qz_id").equals(user.get("qz_id"))) return r;
            }
        }
        throw new Failure(40407, "该简报不存在或已被删除");
    }

    /**
     * The report as the screens read it: its values by widget name, the writer, the people who may see it. A week's
     * Date is its period as the app writes it, yyyy.MM.dd-yyyy.MM.dd (the build screen, editing it, takes the part
     * before "-").
     */
    private JsonObject view(JsonObject user, JsonObject report) throws Failure {
        JsonObject v = new JsonObject();
        String timeType = text(report, "SumType"), date = text(report, "Date");
        v.add("ID", report.get("ID"));
        v.add("SumType", report.get("SumType"));
        v.addProperty("Date", "week".equals(timeType) ? date.replace('-', '.') + "-" + periodEnd(timeType, date).replace('-', '.') : date);
        for (Object[] f : FIELDS) v.add((String) f[0], report.get((String) f[0]));
        v.add(TASKS, report.get(TASKS));
        JsonObject writer = people.colleague(user, report.get("user_id").getAsInt());
        v.add("UserID", writer.get("user_id"));
        v.add("UserName", writer.get("uname"));
        v.addProperty("DeptName", people.deptName(writer));
        JsonArray scope = new JsonArray();
        for (JsonElement id : report.getAsJsonArray("ScopeUser")) scope.add(people.person(people.colleague(user, id.getAsInt())));
        v.add("ScopeUser", scope);
        v.addProperty("HasMaster", user.has("isadmin") ? user.get("isadmin").getAsInt() : 0);
        v.addProperty("IsRead", TaskHandlers.has(report.getAsJsonArray("readers"), user.get("user_id").getAsInt()) ? 1 : 0);
        JsonObject all = new JsonObject();
        v.add(COMMENT, page(all, comments(user, report)));
        v.add("Like", page(all, likes(user, report)));
        return v;
    }
}
