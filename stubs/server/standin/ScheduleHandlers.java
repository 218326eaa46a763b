/*
 * Part of the stand-in HTTP server (see HttpStandIn): the schedules (日程) of an enterprise. The save of the
 * create/edit screen (save_schedule_info, param = {"data": ScheduleSaveObject}), the details
 * (get_schedule_info, {obj: ScheduleObject}), the delete (task_schedule), the people of a schedule
 * (schedule_save_participant/notify/share, param = {id, userId[]}; schedule_delete_participant/notify/share),
 * the list grouped by person with the user's tasks beside the schedules (schedule_list, ScheduleModelResponse)
 * and the days of a month that have one (schedule_calendar_event_list, {obj: "yyyy-MM-dd,..."}).
 * Schedules are records of kind "schedule"; tasks are TaskHandlers' records of kind "task".
 */
package standin;

import static standin.HomeHandlers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class ScheduleHandlers {

    /** The people lists of a schedule, as the save keys and the delete keys' member fields name them. */
    private static final String[][] PEOPLE = {
            {"participant", "RefParticipant", "participantID"},
            {"notify", "RefNotify", "nofityID"},
            {"share", "RefShare", "shareID"}};

    private static final String[] TASK_STATUS = {"未开始", "进行中", "已完成", "已取消"};

    private final Store store;
    private final TaskHandlers people;

    ScheduleHandlers(Store store) {
        this.store = store;
        this.people = new TaskHandlers(store);
    }

    void register(HttpStandIn server) {
        server.on("save_schedule_info", this::save);
        server.on("get_schedule_info", request -> {
            JsonObject user = store.user(request);
            JsonObject data = new JsonObject();
            data.add("obj", readForm(user, schedule(user, request.get("ID", ""))));
            return HttpStandIn.ok(data);
        });
        server.on("task_schedule", request -> {
            JsonObject user = store.user(request);
            JsonObject schedule = schedule(user, request.get("ID", ""));
            if (!canEdit(user, schedule)) throw new Failure(40301, "没有删除该日程的权限");
            JsonArray schedules = store.list("schedule");
            synchronized (schedules) {
                schedules.remove(schedule);
            }
            return HttpStandIn.ok(new JsonObject());
        });
        for (String[] kind : PEOPLE) {
            server.on("schedule_save_" + kind[0], request -> savePeople(request, kind[1]));
            server.on("schedule_delete_" + kind[0], request -> deletePerson(request, kind[1], kind[2]));
        }
        server.on("schedule_list", this::list);
        server.on("schedule_calendar_event_list", this::eventDays);
    }

    /** Creates a schedule (no ID) or changes one the user may edit; answers it as ScheduleObject. */
    private JsonObject save(Request request) throws Failure {
        JsonObject user = store.user(request);
        String raw = request.get("data", "");
        if (!raw.startsWith("{")) throw new Failure(40020, "参数错误");
        JsonObject form = JsonParser.parseString(raw).getAsJsonObject();
        String name = text(form, "Name").trim();
        if (name.isEmpty()) throw new Failure(40031, "请输入日程名称");
        if (text(form, "StartTime").isEmpty() || text(form, "EndTime").isEmpty()) throw new Failure(40032, "请选择日程时间");
        if (text(form, "StartTime").compareTo(text(form, "EndTime")) > 0) throw new Failure(40033, "开始时间不能晚于结束时间");
        JsonArray schedules = store.list("schedule");
        synchronized (schedules) {
            JsonObject schedule;
            String id = text(form, "ID");
            if (id.isEmpty()) {
                schedule = new JsonObject();
                schedule.addProperty("ID", String.valueOf(TaskHandlers.nextId(schedules)));
                schedule.add("qz_id", user.get("qz_id"));
                // The creator is the one who saves; the owner is the one the form names (the creator by default).
                schedule.add("CreatedByID", user.get("user_id"));
                int owner = form.has("CreatedByID") ? form.get("CreatedByID").getAsInt() : 0;
                schedule.addProperty("OwnerID", people.colleague(user, owner == 0 ? user.get("user_id").getAsInt() : owner)
                        .get("user_id").getAsInt());
                schedules.add(schedule);
                HomeHandlers.addDynamic(store, user, 0, 15, schedule.get("ID").getAsString(), name, "新建日程：");
            } else {
                schedule = schedule(user, id);
                if (!canEdit(user, schedule)) throw new Failure(40301, "没有编辑该日程的权限");
            }
            schedule.addProperty("Name", name);
            for (String k : new String[]{"StartTime", "EndTime", "Remark", "Description"}) schedule.addProperty(k, text(form, k));
            for (String k : new String[]{"IsWholeDay", "Level", "RemindTime"}) {
                schedule.addProperty(k, form.has(k) ? form.get(k).getAsInt() : 0);
            }
            for (String[] kind : PEOPLE) schedule.add(kind[1], ids(user, form.get(kind[1])));
            return HttpStandIn.ok(readForm(user, schedule));
        }
    }

    /** Replaces one people list of a schedule the user may edit (param {id, userId[]}). */
    private JsonObject savePeople(Request request, String list) throws Failure {
        JsonObject user = store.user(request);
        JsonObject schedule = schedule(user, request.get("id", ""));
        if (!canEdit(user, schedule)) throw new Failure(40301, "没有编辑该日程的权限");
        JsonElement userIds = request.fields.containsKey("userId") ? JsonParser.parseString(request.get("userId")) : null;
        JsonArray ids = ids(user, userIds);
        synchronized (store.list("schedule")) {
            schedule.add(list, ids);
        }
        return HttpStandIn.ok(readForm(user, schedule));
    }

    /** Takes one person off a people list of a schedule the user may edit. */
    private JsonObject deletePerson(Request request, String list, String field) throws Failure {
        JsonObject user = store.user(request);
        JsonObject schedule = schedule(user, request.get("ID", ""));
        if (!canEdit(user, schedule)) throw new Failure(40301, "没有编辑该日程的权限");
        String person = request.get(field, "");
        synchronized (store.list("schedule")) {
            JsonArray ids = schedule.getAsJsonArray(list);
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i).getAsString().equals(person)) {
                    ids.remove(i);
                    return HttpStandIn.ok(new JsonObject());
                }
            }
        }
        throw new Failure(40405, "该人员不在日程中");
    }

    /**
     * The schedules and tasks of the list's type (my: the user's own, as owner, creator or one of the people;
     * sub: those colleagues own; share: schedules shared with the user), status (stype), name and date range,
     * grouped by owner.
     */
    private JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        String from = "", to = "";
        String date = request.get("date", "");
        if (date.startsWith("{")) {
            JsonObject range = JsonParser.parseString(date).getAsJsonObject();
            from = text(range, "startdate");
            to = text(range, "enddate");
        }
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject item : TaskHandlers.page(request, select(user, request, from, to))) {
            int owner = item.remove("owner").getAsInt();
            JsonObject group = groups.get(owner);
            if (group == null) {
                JsonObject u = people.colleague(user, owner);
                group = new JsonObject();
                group.add("name", u.get("uname"));
                group.addProperty("dept", people.deptName(u));
                group.add("scheduleList", new JsonArray());
                groups.put(owner, group);
            }
            group.getAsJsonArray("scheduleList").add(item);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject group : groups.values()) rows.add(group);
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return HttpStandIn.ok(data);
    }

    /** The days (yyyy-MM-dd) of the Month (yyyy-MM) on which a schedule or task of the list lies. */
    private JsonObject eventDays(Request request) throws Failure {
        JsonObject user = store.user(request);
        String month = request.get("month", "");
        List<String> days = new ArrayList<>();
        for (JsonObject item : select(user, request, month + "-01", month + "-31")) {
            String first = TaskHandlers.day(item.get("startTime")), last = TaskHandlers.day(item.get("endTime"));
            for (int d = 1; d <= 31; d++) {
                String day = String.format(Locale.CHINA, "%s-%02d", month, d);
                if (first.compareTo(day) <= 0 && last.compareTo(day) >= 0 && !days.contains(day)) days.add(day);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("obj", String.join(",", days));
        return HttpStandIn.ok(data);
    }

    /**
     * The list items (ScheduleItemBean, with the owner's id under "owner"), newest first; of the filter's 创建人
     * (createdID) and 参与人 (participant, ids) and 重要程度 (level, 0 for any) where given.
     */
    private List<JsonObject> select(JsonObject user, Request request, String from, String to) throws Failure {
        int me = user.get("user_id").getAsInt();
        String type = request.get("type", "my");
        String stype = request.get("stype", "all");
        String nameHas = request.get("name", "");
        String level = request.get("level", "0");
        JsonArray conds = new JsonArray();
        String[][] filter = {{"CreatedByID", "9", request.get("createdID", "")}, {"RefParticipant", "9", request.get("participant", "")},
                {"Level", "3", level.equals("0") ? "" : level}};
        for (String[] f : filter) {
            JsonObject cond = new JsonObject();
            cond.addProperty("Name", f[0]);
            cond.addProperty("Operator", Integer.parseInt(f[1]));
            cond.addProperty("Value1", f[2]);
            conds.add(cond);
        }
        List<JsonObject> out = new ArrayList<>();
        JsonArray schedules = store.list("schedule");
        synchronized (schedules) {
            for (JsonElement e : schedules) {
                JsonObject s = e.getAsJsonObject();
                if (!s.get("qz_id").equals(user.get("qz_id"))) continue;
                boolean own = s.get("OwnerID").getAsInt() == me || s.get("CreatedByID").getAsInt() == me
                        || TaskHandlers.has(s.getAsJsonArray("RefParticipant"), me) || TaskHandlers.has(s.getAsJsonArray("RefNotify"), me);
                boolean shared = TaskHandlers.has(s.getAsJsonArray("RefShare"), me);
                if (type.equals("share") ? !shared : type.equals("sub") ? s.get("OwnerID").getAsInt() == me : !own) continue;
                if (!BusinessHandlers.matches(s, conds)) continue;
                out.add(0, item(s, "日程", "日程", status(s), s.get("OwnerID").getAsInt()));
            }
        }
        if (!type.equals("share")) {
            JsonArray tasks = store.list("task");
            synchronized (tasks) {
                for (JsonElement e : tasks) {
                    JsonObject t = e.getAsJsonObject();
                    if (!t.get("qz_id").equals(user.get("qz_id"))) continue;
                    boolean own = t.get("OwnerID").getAsInt() == me || t.get("CreatedByID").getAsInt() == me
                            || TaskHandlers.has(t.getAsJsonArray("RefParticipant"), me) || TaskHandlers.has(t.getAsJsonArray("RefNotify"), me);
                    if (type.equals("sub") ? t.get("OwnerID").getAsInt() == me : !own) continue;
                    if (!BusinessHandlers.matches(t, conds)) continue;
                    String taskType = t.get("Type").getAsInt() == 1 ? "拜访计划" : "任务";
                    out.add(0, item(t, taskType, "任务", TASK_STATUS[t.get("Status").getAsInt()], t.get("OwnerID").getAsInt()));
                }
            }
        }
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject item : out) {
            String status = item.get("status").getAsString();
            if (stype.equals("nostart") && !status.equals("未开始")) continue;
            if (stype.equals("underway") && !status.equals("进行中")) continue;
            if (stype.equals("complete") && !status.equals("已完成")) continue;
            if (!nameHas.isEmpty() && !item.get("name").getAsString().contains(nameHas)) continue;
            if (!from.isEmpty() && TaskHandlers.day(item.get("endTime")).compareTo(from) < 0) continue;
            if (!to.isEmpty() && TaskHandlers.day(item.get("startTime")).compareTo(to) > 0) continue;
            selected.add(item);
        }
        return selected;
    }

    private static JsonObject item(JsonObject record, String type, String addType, String status, int owner) {
        JsonObject item = new JsonObject();
        item.add("id", record.get("ID"));
        item.add("name", record.get("Name"));
        item.addProperty("type", type);
        item.addProperty("addType", addType);
        item.addProperty("status", status);
        item.add("startTime", record.get("StartTime"));
        item.add("endTime", record.get("EndTime"));
        item.addProperty("isWholeDay", record.get("IsWholeDay").getAsString());
        item.addProperty("owner", owner);
        return item;
    }

    /** A schedule of the user's enterprise that the user may see, or Failure. */
    private JsonObject schedule(JsonObject user, String id) throws Failure {
        JsonArray schedules = store.list("schedule");
        synchronized (schedules) {
            for (JsonElement e : schedules) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("ID").getAsString().equals(id) && s.get("qz_id").equals(user.get("qz_id"))) return s;
            }
        }
        throw new Failure(40406, "该日程不存在或已被删除");
    }

    /** The creator and the owner may edit and delete a schedule. */
    private static boolean canEdit(JsonObject user, JsonObject schedule) {
        int me = user.get("user_id").getAsInt();
        return schedule.get("CreatedByID").getAsInt() == me || schedule.get("OwnerID").getAsInt() == me;
    }

    /** The ids of a list of the form (strings or numbers), each a colleague of the user. */
    private JsonArray ids(JsonObject user, JsonElement list) throws Failure {
        JsonArray ids = new JsonArray();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonElement id = people.colleague(user, e.getAsInt()).get("user_id");
                if (!ids.contains(id)) ids.add(id);
            }
        }
        return ids;
    }

    /** The schedule as ScheduleObject reads it: people as MailObject/RefParticipant, ScopeAct, the status text. */
    private JsonObject readForm(JsonObject user, JsonObject schedule) throws Failure {
        JsonObject form = schedule.deepCopy();
        form.remove("qz_id");
        form.add("OwnerID", people.person(people.colleague(user, schedule.get("OwnerID").getAsInt())));
        form.add("CreatedByID", people.person(people.colleague(user, schedule.get("CreatedByID").getAsInt())));
        for (String[] kind : PEOPLE) {
            JsonArray list = new JsonArray();
            for (JsonElement id : schedule.getAsJsonArray(kind[1])) list.add(people.person(people.colleague(user, id.getAsInt())));
            form.add(kind[1], list);
        }
        JsonObject scope = new JsonObject();
        int can = canEdit(user, schedule) ? 1 : 0;
        scope.addProperty("CanEdit", can);
        scope.addProperty("CanDelete", can);
        form.add("ScopeAct", scope);
        form.addProperty("Status", status(schedule));
        return form;
    }

    /** Not started, under way or complete, by the time now (by the day, for a whole-day schedule). */
    private static String status(JsonObject schedule) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String start = schedule.get("StartTime").getAsString(), end = schedule.get("EndTime").getAsString();
        if (schedule.get("IsWholeDay").getAsInt() == 1) {
            now = now.substring(0, 10);
            start = TaskHandlers.day(schedule.get("StartTime"));
            end = TaskHandlers.day(schedule.get("EndTime"));
        }
        return start.compareTo(now) > 0 ? "未开始" : end.compareTo(now) < 0 ? "已完成" : "进行中";
    }
}
