/*
 * Part of the stand-in HTTP server (see HttpStandIn): the tasks of an enterprise. The save of the create/edit
 * screen (save_task_info, param = TaskSaveObject), the task's details (get_task_info), the list grouped by
 * owner (task_list_by_user, the list view of TaskListActivity) and the plain list (task_list, the calendar
 * view and the visit plans), the calendar's marked days (task_calendar_event_list), the detail's header
 * (get_task_top_info), follow (task_concern, kind "task_concern"), start/finish by the owner (task_status),
 * restart/cancel and delete by the creator (task_restart_cancel, task_delete), and the participants and people
 * told (task_save_participant/notify, task_delete_participant/notify), a participant's accept/refuse
 * (task_need_confirm), the creator's time adjustment (task_adjust_info), the tasks and visit plans naming a
 * customer, contact, clue or business (task_ref_list, visitplan_ref_list), the people of a task
 * (get_task_person_list) and the change of owner (task_modify_owner). Tasks are records of kind "task" (per
 * enterprise; the saved form with the creator, owner, participants and people to notify as the app sent them).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class TaskHandlers {

    /** Task statuses (BaseTaskRecyclerAdapter): not started, started, complete, canceled. */
    static final int NOT_STARTED = 0, STARTED = 1, COMPLETE = 2, CANCELED = 3;

    private final Store store;

    TaskHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("save_task_info", this::save);
        server.on("get_task_info", request -> {
            JsonObject user = store.user(request);
            return HttpStandIn.ok(readForm(user, task(user, request.get("ID", ""))));
        });
        server.on("task_list_by_user", this::listByUser);
        server.on("task_list", this::list);
        server.on("task_calendar_event_list", this::eventDays);
        server.on("get_task_top_info", request -> {
            JsonObject user = store.user(request);
            return HttpStandIn.ok(topInfo(user, task(user, request.get("ID", ""))));
        });
        server.on("task_concern", this::concern);
        server.on("task_status", this::status);
        server.on("task_restart_cancel", this::restartOrCancel);
        server.on("task_delete", request -> {
            JsonObject user = store.user(request);
            JsonObject task = task(user, request.get("ID", ""));
            if (task.get("CreatedByID").getAsInt() != user.get("user_id").getAsInt()) throw new Failure(40301, "只有创建人可以删除任务");
            JsonArray tasks = store.list("task");
            synchronized (tasks) {
                tasks.remove(task);
            }
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("task_save_participant", request -> savePeople(request, "RefParticipant"));
        server.on("task_save_notify", request -> savePeople(request, "RefNotify"));
        server.on("task_delete_participant", request -> deletePerson(request, "RefParticipant"));
        server.on("task_delete_notify", request -> deletePerson(request, "RefNotify"));
        server.on("task_need_confirm", this::confirm);
        server.on("task_adjust_info", this::adjust);
        server.on("task_ref_list", request -> refList(request, false));
        server.on("visitplan_ref_list", request -> refList(request, true));
        server.on("get_task_person_list", request -> {
            JsonObject user = store.user(request);
            return HttpStandIn.ok(personList(user, task(user, request.get("TaskID", ""))));
        });
        server.on("task_modify_owner", this::modifyOwner);
    }

    /** A participant (UserID, the one who asks) accepts (Status 1) or refuses (2) a task (TaskID); kept as its status. */
    private JsonObject confirm(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject task = task(user, request.get("TaskID", ""));
        int me = user.get("user_id").getAsInt();
        String status = request.get("Status", "");
        if (!"1".equals(status) && !"2".equals(status)) throw new Failure(40020, "参数错误");
        if (!has(task.getAsJsonArray("RefParticipant"), me)) throw new Failure(40301, "只有参与人可以接受或拒绝任务");
        synchronized (store.list("task")) {
            if (!task.has("Confirm")) task.add("Confirm", new JsonObject());
            task.getAsJsonObject("Confirm").addProperty(String.valueOf(me), Integer.parseInt(status));
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** The creator moves an open task's StartTime and EndTime (param {ID, StartTime, EndTime}); answers the task. */
    private JsonObject adjust(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject task = task(user, request.get("ID", ""));
        if (task.get("CreatedByID").getAsInt() != user.get("user_id").getAsInt()) throw new Failure(40301, "只有创建人可以调整任务时间");
        int status = task.get("Status").getAsInt();
        if (status != NOT_STARTED && status != STARTED) throw new Failure(40051, "任务当前状态不能这样改变");
        String start = request.get("StartTime", ""), end = request.get("EndTime", "");
        if (start.isEmpty() || end.isEmpty()) throw new Failure(40022, "请选择任务时间");
        if (start.compareTo(end) > 0) throw new Failure(40023, "开始时间不能晚于结束时间");
        synchronized (store.list("task")) {
            task.addProperty("StartTime", start);
            task.addProperty("EndTime", end);
        }
        return HttpStandIn.ok(readForm(user, task));
    }

    /**
     * The enterprise's tasks (visit plans: those of Type 1) that name the object ObjID of ObjType (1 customer, 2
     * contact, 3 clue, 4 business; a visit plan's object is a customer) in their RefObject, newest first, a page of
     * them grouped by the day they start ({total, rowData [{Date, List}]}).
     */
    private JsonObject refList(Request request, boolean visitPlans) throws Failure {
        JsonObject user = store.user(request);
        int objType = visitPlans ? 1 : Integer.parseInt(request.get("ObjType", "1"));
        String objId = request.get("ObjID", "");
        String kind = new String[]{"", "Account", "Contact", "Lead", "Opportunity"}[Math.max(0, Math.min(4, objType))];
        List<JsonObject> selected = new ArrayList<>();
        JsonArray tasks = store.list("task");
        synchronized (tasks) {
            for (JsonElement e : tasks) {
                JsonObject task = e.getAsJsonObject();
                if (!task.get("qz_id").equals(user.get("qz_id")) || visitPlans && task.get("Type").getAsInt() != 1) continue;
                if (!task.has("RefObject") || !task.getAsJsonObject("RefObject").has(kind)) continue;
                JsonElement refs = task.getAsJsonObject("RefObject").get(kind);
                if (!refs.isJsonArray()) continue;
                boolean named = false;
                for (JsonElement r : refs.getAsJsonArray()) {
                    JsonElement id = r.isJsonObject() ? r.getAsJsonObject().get("ObjID") : r;
                    named |= id != null && id.getAsString().equals(objId);
                }
                if (named) selected.add(0, task);
            }
        }
        selected.sort((a, b) -> b.get("StartTime").getAsString().compareTo(a.get("StartTime").getAsString()));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject task : page(request, selected)) days.computeIfAbsent(day(task.get("StartTime")), d -> new JsonArray()).add(saveForm(task));
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonArray> d : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("Date", d.getKey());
            group.add("List", d.getValue());
            rows.add(group);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", selected.size());
        data.add("rowData", rows);
        return HttpStandIn.ok(data);
    }

    /** The people of a task (TaskPersonObject): creator, owner, participants (with their accept/refuse status) and people told. */
    private JsonObject personList(JsonObject user, JsonObject task) throws Failure {
        JsonObject data = new JsonObject();
        data.add("CreatedBy", person(colleague(user, task.get("CreatedByID").getAsInt())));
        data.add("OwnerBy", person(colleague(user, task.get("OwnerID").getAsInt())));
        for (String[] k : new String[][]{{"RefParticipant", "Participant"}, {"RefNotify", "Notify"}}) {
            JsonArray people = new JsonArray();
            for (JsonElement id : task.getAsJsonArray(k[0])) {
                JsonObject p = person(colleague(user, id.getAsInt()));
                p.addProperty("ID", id.getAsString());
                if (k[0].equals("RefParticipant") && task.has("Confirm") && task.getAsJsonObject("Confirm").has(id.getAsString())) {
                    p.add("Status", task.getAsJsonObject("Confirm").get(id.getAsString()));
                }
                people.add(p);
            }
            data.add(k[1], people);
        }
        return data;
    }

    /** The creator or the owner hands an open task (ID) to another colleague (user). */
    private JsonObject modifyOwner(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject task = task(user, request.get("ID", ""));
        mayChangePeople(user, task);
        int status = task.get("Status").getAsInt();
        if (status != NOT_STARTED && status != STARTED) throw new Failure(40051, "任务当前状态不能这样改变");
        JsonObject owner = colleague(user, Integer.parseInt(request.get("user", "0")));
        synchronized (store.list("task")) {
            task.add("OwnerID", owner.get("user_id"));
            task.add("OwnerName", owner.get("uname"));
            task.add("DeptID", owner.get("dept_id"));
            task.addProperty("DeptName", deptName(owner));
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** The days (yyyy-MM-dd) of the Month (yyyy-MM) on which a task of the list's scope and tab lies. */
    private JsonObject eventDays(Request request) throws Failure {
        JsonObject user = store.user(request);
        String month = request.get("Month", "");
        List<String> days = new ArrayList<>();
        for (JsonObject task : select(user, request)) {
            String first = day(task.get("StartTime")), last = day(task.get("EndTime"));
            for (int d = 1; d <= 31; d++) {
                String dayOfMonth = String.format(Locale.CHINA, "%s-%02d", month, d);
                if (first.compareTo(dayOfMonth) <= 0 && last.compareTo(dayOfMonth) >= 0 && !days.contains(dayOfMonth)) days.add(dayOfMonth);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("time", String.join(",", days));
        return HttpStandIn.ok(data);
    }

    /** The detail's header (TaskDetailTopInfo): status and type labels, time, owner, followed, what the user may do. */
    private JsonObject topInfo(JsonObject user, JsonObject task) throws Failure {
        int me = user.get("user_id").getAsInt();
        int status = task.get("Status").getAsInt();
        boolean creator = task.get("CreatedByID").getAsInt() == me, owner = task.get("OwnerID").getAsInt() == me;
        boolean open = status == NOT_STARTED || status == STARTED;
        JsonObject top = new JsonObject();
        top.add("ID", task.get("ID"));
        top.add("Name", task.get("Name"));
        top.addProperty("Status", status);
        top.addProperty("StatusLabel", new String[]{"未开始", "进行中", "已完成", "已取消"}[status]);
        top.addProperty("TimeStr", task.get("StartTime").getAsString() + "-" + task.get("EndTime").getAsString());
        top.add("Type", task.get("Type"));
        top.addProperty("TypeLabel", PickerHandlers.label("Task", "Type", task.get("Type").getAsInt()));
        top.add("Owner", task.get("OwnerName"));
        top.addProperty("IsConcern", concerned(user, task) ? 1 : 0);
        JsonObject scope = new JsonObject();
        scope.addProperty("OpParticipant", creator || owner ? 1 : 0);
        scope.addProperty("OpNotify", creator || owner ? 1 : 0);
        scope.addProperty("OpRefObject", creator || owner ? 1 : 0);
        scope.addProperty("OpTaskLevel", creator ? 1 : 0);
        scope.addProperty("OpNeedConfirm", 0);
        scope.addProperty("StStart", owner && status == NOT_STARTED ? 1 : 0);
        scope.addProperty("StFinish", owner && open ? 1 : 0);
        scope.addProperty("SwCancel", creator && open ? 1 : 0);
        scope.addProperty("SwRestart", creator && !open ? 1 : 0);
        scope.addProperty("CanDistrib", owner && open ? 1 : 0);
        scope.addProperty("CanAjustment", creator && open ? 1 : 0);
        scope.addProperty("CanEdit", creator ? 1 : 0);
        scope.addProperty("CanDelete", creator ? 1 : 0);
        top.add("ScopeAct", scope);
        return top;
    }

    private boolean concerned(JsonObject user, JsonObject task) {
        JsonArray concerns = store.list("task_concern");
        synchronized (concerns) {
            for (JsonElement e : concerns) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("user_id").equals(user.get("user_id")) && c.get("ID").equals(task.get("ID"))) return true;
            }
        }
        return false;
    }

    /** Follows (status 1) or stops following (0) a task the user can see. */
    private JsonObject concern(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject task = task(user, request.get("ID", ""));
        boolean follow = "1".equals(request.get("status", "0"));
        JsonArray concerns = store.list("task_concern");
        synchronized (concerns) {
            if (follow && !concerned(user, task)) {
                JsonObject c = new JsonObject();
                c.add("user_id", user.get("user_id"));
                c.add("ID", task.get("ID"));
                concerns.add(c);
            } else if (!follow) {
                for (int i = concerns.size() - 1; i >= 0; i--) {
                    JsonObject c = concerns.get(i).getAsJsonObject();
                    if (c.get("user_id").equals(user.get("user_id")) && c.get("ID").equals(task.get("ID"))) concerns.remove(i);
                }
            }
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** The owner starts (Status 1) a task not started, or finishes (2) an open one. */
    private JsonObject status(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject task = task(user, request.get("ID", ""));
        int to = Integer.parseInt(request.get("Status", "-1"));
        if (task.get("OwnerID").getAsInt() != user.get("user_id").getAsInt()) throw new Failure(40301, "只有负责人可以改变任务状态");
        int from = task.get("Status").getAsInt();
        if (!(to == STARTED && from == NOT_STARTED || to == COMPLETE && (from == NOT_STARTED || from == STARTED))) {
            throw new Failure(40051, "任务当前状态不能这样改变");
        }
        synchronized (store.list("task")) {
            task.addProperty("Status", to);
        }
        return HttpStandIn.ok(readForm(user, task));
    }

    /** The creator restarts (Switch 0) a finished or canceled task, or cancels (1) an open one. */
    private JsonObject restartOrCancel(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject task = task(user, request.get("ID", ""));
        if (task.get("CreatedByID").getAsInt() != user.get("user_id").getAsInt()) throw new Failure(40301, "只有创建人可以重启或取消任务");
        int from = task.get("Status").getAsInt();
        boolean open = from == NOT_STARTED || from == STARTED;
        boolean cancel = "1".equals(request.get("Switch", ""));
        if (cancel != open) throw new Failure(40051, "任务当前状态不能这样改变");
        synchronized (store.list("task")) {
            task.addProperty("Status", cancel ? CANCELED : NOT_STARTED);
        }
        return HttpStandIn.ok(readForm(user, task));
    }

    /** Replaces the participants or the people told of a task the creator or owner changes (param {taskId, userId[]}). */
    private JsonObject savePeople(Request request, String list) throws Failure {
        JsonObject user = store.user(request);
        JsonObject task = task(user, request.get("taskId", ""));
        mayChangePeople(user, task);
        JsonArray ids = new JsonArray();
        String raw = request.get("userId", "[]");
        if (raw.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
                JsonElement id = colleague(user, e.getAsInt()).get("user_id");
                if (!ids.contains(id)) ids.add(id);
            }
        }
        synchronized (store.list("task")) {
            task.add(list, ids);
        }
        return HttpStandIn.ok(readForm(user, task));
    }

    /** Takes one person (UserID) off the participants or the people told of a task (TaskID). */
    private JsonObject deletePerson(Request request, String list) throws Failure {
        JsonObject user = store.user(request);
        JsonObject task = task(user, request.get("TaskID", ""));
        mayChangePeople(user, task);
        String person = request.get("UserID", "");
        synchronized (store.list("task")) {
            JsonArray ids = task.getAsJsonArray(list);
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i).getAsString().equals(person)) {
                    ids.remove(i);
                    return HttpStandIn.ok(new JsonObject());
                }
            }
        }
        throw new Failure(40405, "该人员不在任务中");
    }

    private static void mayChangePeople(JsonObject user, JsonObject task) throws Failure {
        int me = user.get("user_id").getAsInt();
        if (task.get("CreatedByID").getAsInt() != me && task.get("OwnerID").getAsInt() != me) throw new Failure(40301, "没有修改任务人员的权限");
    }

    /** Creates a task (no ID) or changes one of the enterprise's (ID); answers the task as the detail reads it. */
    private JsonObject save(Request request) throws Failure {
        JsonObject user = store.user(request);
        String name = request.get("Name", "").trim();
        if (name.isEmpty()) throw new Failure(40021, "请输入任务名称");
        if (request.get("StartTime", "").isEmpty() || request.get("EndTime", "").isEmpty()) {
            throw new Failure(40022, "请选择任务时间");
        }
        int ownerId = Integer.parseInt(request.get("OwnerID", user.get("user_id").getAsString()));
        colleague(user, ownerId);
        JsonArray tasks = store.list("task");
        synchronized (tasks) {
            JsonObject task;
            String id = request.get("ID", "");
            if (id.isEmpty()) {
                task = new JsonObject();
                task.addProperty("ID", String.valueOf(nextId(tasks)));
                task.add("qz_id", user.get("qz_id"));
                // The creator is the one who saves, whatever the form says.
                task.add("CreatedByID", user.get("user_id"));
                task.add("CreatedByName", user.get("uname"));
                task.addProperty("Status", NOT_STARTED);
                task.addProperty("created", System.currentTimeMillis() / 1000);
                tasks.add(task);
                HomeHandlers.addDynamic(store, user, 0, 14, task.get("ID").getAsString(), name,
                        "1".equals(request.get("Type", "0")) ? "新建拜访计划：" : "新建任务：");
            } else {
                task = task(user, id);
            }
            task.addProperty("Name", name);
            for (String k : new String[]{"StartTime", "EndTime", "Address", "Description", "Source", "ParentID"}) {
                task.addProperty(k, request.get(k, ""));
            }
            for (String k : new String[]{"IsWholeDay", "Type", "Level", "RemindTime", "NotModify"}) {
                task.addProperty(k, Integer.parseInt(request.get(k, "0")));
            }
            JsonObject owner = colleague(user, ownerId);
            task.addProperty("OwnerID", ownerId);
            task.add("OwnerName", owner.get("uname"));
            task.add("DeptID", owner.get("dept_id"));
            task.addProperty("DeptName", deptName(owner));
            for (String k : new String[]{"RefParticipant", "RefNotify"}) {
                JsonArray ids = new JsonArray();
                String raw = request.get(k, "[]");
                if (raw.startsWith("[")) {
                    for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
                        ids.add(colleague(user, e.getAsInt()).get("user_id"));
                    }
                }
                task.add(k, ids);
            }
            String ref = request.get("RefObject", "");
            if (ref.startsWith("{")) task.add("RefObject", JsonParser.parseString(ref));
            return HttpStandIn.ok(readForm(user, task));
        }
    }

    /** The list view: the tasks of the scope, grouped by owner (rowData [{name, dept, taskList}]). */
    private JsonObject listByUser(Request request) throws Failure {
        JsonObject user = store.user(request);
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject task : page(request, select(user, request))) {
            int ownerId = task.get("OwnerID").getAsInt();
            JsonObject group = groups.get(ownerId);
            if (group == null) {
                group = new JsonObject();
                group.add("name", task.get("OwnerName"));
                group.add("dept", task.get("DeptName"));
                group.add("taskList", new JsonArray());
                groups.put(ownerId, group);
            }
            group.getAsJsonArray("taskList").add(saveForm(task));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject group : groups.values()) rows.add(group);
        JsonObject data = new JsonObject();
        data.add("rowData", rows);
        return HttpStandIn.ok(data);
    }

    /** The calendar view and the visit plans: a page of the tasks (of the Day, if given), the count and the done/undone tally. */
    private JsonObject list(Request request) throws Failure {
        JsonObject user = store.user(request);
        List<JsonObject> selected = select(user, request);
        String day = request.get("Day", "");
        if (!day.isEmpty()) {
            List<JsonObject> onDay = new ArrayList<>();
            for (JsonObject task : selected) {
                if (day(task.get("StartTime")).compareTo(day) <= 0 && day(task.get("EndTime")).compareTo(day) >= 0) onDay.add(task);
            }
            selected = onDay;
        }
        int done = 0;
        for (JsonObject task : selected) done += task.get("Status").getAsInt() == COMPLETE ? 1 : 0;
        JsonArray rows = new JsonArray();
        for (JsonObject task : page(request, selected)) rows.add(readForm(user, task));
        JsonObject statistic = new JsonObject();
        statistic.addProperty("done", done);
        statistic.addProperty("undone", selected.size() - done);
        JsonObject data = new JsonObject();
        data.addProperty("total", selected.size());
        data.add("rowData", rows);
        data.add("statistic", statistic);
        return HttpStandIn.ok(data);
    }

    /**
     * The enterprise's tasks of the request's scope (1: the user's own, as owner, creator, participant or one
     * told; 2: those the user's colleagues own; 0, the report's task picker: those the user owns, and with RefScope 4
     * those he takes part in; 1 with RefScope 0, the picker's other owner type: those he takes part in or is told of and
     * does not own), tab (CondStatus; from the report's picker, RefScope 4 or 0, a task Status + 10) and
     * conditions (BusinessHandlers.matches), newest first.
     */
    private List<JsonObject> select(JsonObject user, Request request) throws Failure {
        int me = user.get("user_id").getAsInt();
        int scope = Integer.parseInt(request.get("Scope", "1"));
        int cond = Integer.parseInt(request.get("CondStatus", "0"));
        String refScope = request.get("RefScope", "");
        boolean picker = "4".equals(refScope) || "0".equals(refScope);
        int pickedStatus = picker && cond >= 10 ? cond - 10 : -1;
        if (picker) cond = 0;
        String rawConds = request.get("conds", "[]");
        JsonArray conds = rawConds.startsWith("[") ? JsonParser.parseString(rawConds).getAsJsonArray() : new JsonArray();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        Calendar weekStart = Calendar.getInstance(Locale.CHINA);
        weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
        String week = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(weekStart.getTime());
        List<JsonObject> out = new ArrayList<>();
        JsonArray tasks = store.list("task");
        synchronized (tasks) {
            for (JsonElement e : tasks) {
                JsonObject task = e.getAsJsonObject();
                if (!task.get("qz_id").equals(user.get("qz_id"))) continue;
                boolean owns = task.get("OwnerID").getAsInt() == me;
                boolean told = has(task.getAsJsonArray("RefParticipant"), me) || has(task.getAsJsonArray("RefNotify"), me);
                boolean mine = owns || task.get("CreatedByID").getAsInt() == me || told;
                if (scope == 0 ? !owns && !("4".equals(refScope) && has(task.getAsJsonArray("RefParticipant"), me))
                        : scope == 2 ? owns : "0".equals(refScope) ? owns || !told : !mine) continue;
                int status = task.get("Status").getAsInt();
                String end = task.get("EndTime").getAsString();
                boolean open = status == NOT_STARTED || status == STARTED;
                if (pickedStatus >= 0 && status != pickedStatus) continue;
                if (cond == 11 && !(open && end.compareTo(task.get("IsWholeDay").getAsInt() == 1 ? today : now) < 0)) continue;
                if (cond == 12 && !(open && day(task.get("EndTime")).equals(today))) continue;
                if (cond == 13 && !(status == COMPLETE && day(task.get("EndTime")).compareTo(week) >= 0)) continue;
                if (cond == 22 && !open) continue;
                if (cond == 26 && status != CANCELED) continue;
                if (!BusinessHandlers.matches(task, conds)) continue;
                out.add(0, task);
            }
        }
        return out;
    }

    static List<JsonObject> page(Request request, List<JsonObject> tasks) {
        int page = Math.max(1, Integer.parseInt(request.get("page", "1")));
        int rows = Math.max(1, Integer.parseInt(request.get("rowsPerPage", "25")));
        int from = Math.min(tasks.size(), (page - 1) * rows);
        return tasks.subList(from, Math.min(tasks.size(), from + rows));
    }

    static String day(JsonElement time) {
        String t = time.getAsString();
        return t.length() > 10 ? t.substring(0, 10) : t;
    }

    static boolean has(JsonArray ids, int id) {
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }

    /** A task of the user's enterprise, or Failure. */
    private JsonObject task(JsonObject user, String id) throws Failure {
        JsonArray tasks = store.list("task");
        synchronized (tasks) {
            for (JsonElement e : tasks) {
                JsonObject task = e.getAsJsonObject();
                if (task.get("ID").getAsString().equals(id) && task.get("qz_id").equals(user.get("qz_id"))) return task;
            }
        }
        throw new Failure(40404, "该任务不存在");
    }

    /** The task as TaskSaveObject reads it (people as ids). */
    private static JsonObject saveForm(JsonObject task) {
        JsonObject form = task.deepCopy();
        form.remove("qz_id");
        form.remove("created");
        form.remove("Confirm");
        return form;
    }

    /** The task as TaskObject reads it: owner and creator as Owner, participants and those told as people. */
    JsonObject readForm(JsonObject user, JsonObject task) throws Failure {
        JsonObject form = saveForm(task);
        form.add("OwnerID", person(colleague(user, task.get("OwnerID").getAsInt())));
        form.add("CreatedByID", person(colleague(user, task.get("CreatedByID").getAsInt())));
        for (String k : new String[]{"RefParticipant", "RefNotify"}) {
            JsonArray people = new JsonArray();
            for (JsonElement id : task.getAsJsonArray(k)) {
                JsonObject p = person(colleague(user, id.getAsInt()));
                p.addProperty("ID", id.getAsString());
                people.add(p);
            }
            form.add(k, people);
        }
        if (task.get("ParentID").getAsString().isEmpty()) form.remove("ParentID");
        else form.add("ParentID", parent(user, task.get("ParentID").getAsString()));
        if (task.has("RefObject")) form.add("RefObject", linked(user, task.getAsJsonObject("RefObject")));
        return form;
    }

    /**
     * The records a task names (RefObject as saved: Account [{ObjID, AddressType}], Contact, Lead, Opportunity [ID])
     * as the detail reads them: each the stored one (a record since deleted is left out), a customer with its address
     * of the saved AddressType (AddressAlias, RefAddress {Address, Lat, Lng}).
     */
    private JsonObject linked(JsonObject user, JsonObject saved) {
        CustomerHandlers customers = new CustomerHandlers(store);
        ContactHandlers contacts = new ContactHandlers(store);
        ClueHandlers clues = new ClueHandlers(store);
        BusinessHandlers businesses = new BusinessHandlers(store);
        JsonObject ref = new JsonObject();
        for (String kind : new String[]{"Account", "Contact", "Lead", "Opportunity"}) {
            JsonArray records = new JsonArray();
            for (JsonElement e : saved.has(kind) && saved.get(kind).isJsonArray() ? saved.getAsJsonArray(kind) : new JsonArray()) {
                String id = (e.isJsonObject() ? e.getAsJsonObject().get("ObjID") : e).getAsString();
                try {
                    if (kind.equals("Account")) records.add(account(customers, customers.customer(user, id), HomeHandlers.text(e.getAsJsonObject(), "AddressType")));
                    else if (kind.equals("Contact")) records.add(contacts.view(contacts.contact(user, id)));
                    else if (kind.equals("Lead")) records.add(clues.row(clues.clue(user, id), user));
                    else records.add(businesses.row(businesses.business(user, id)));
                } catch (Failure gone) {
                    // no longer stored: not linked any more
                }
            }
            ref.add(kind, records);
        }
        return ref;
    }

    /** A customer as the app reads it, with the saved AddressType and that address of its AddressList. */
    private static JsonObject account(CustomerHandlers customers, JsonObject c, String addressType) {
        JsonObject account = customers.view(c);
        account.addProperty("AddressType", addressType.isEmpty() ? 0 : Integer.parseInt(addressType));
        for (JsonObject a : CustomerPlaceHandlers.entries(c)) {
            if (!HomeHandlers.text(a, "AddressType").equals(addressType)) continue;
            JsonObject address = new JsonObject();
            for (String k : new String[]{"Address", "Lat", "Lng"}) address.addProperty(k, HomeHandlers.text(a, k));
            account.addProperty("AddressAlias", HomeHandlers.text(a, "Address"));
            account.add("RefAddress", address);
        }
        return account;
    }

    private JsonObject parent(JsonObject user, String id) throws Failure {
        JsonObject parent = new JsonObject();
        parent.addProperty("ID", id);
        parent.add("Name", task(user, id).get("Name"));
        return parent;
    }

    JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        p.add("ID", u.get("user_id"));
        p.add("Name", u.get("uname"));
        p.addProperty("Avatar", "");
        p.addProperty("Dept", deptName(u));
        return p;
    }

    /** A member of the user's enterprise (AccountHandlers.memberships), as this one has him (a copy if another is his current), or Failure. */
    JsonObject colleague(JsonObject user, int id) throws Failure {
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject m = u.get("user_id").getAsInt() == id ? AccountHandlers.membershipOf(u, user.get("qz_id").getAsInt()) : null;
            if (m == null) continue;
            if (u.get("qz_id").equals(user.get("qz_id"))) return u;
            JsonObject here = u.deepCopy();
            for (String k : new String[]{"qz_id", "dept_id", "isadmin"}) here.add(k, m.get(k));
            return here;
        }
        throw new Failure(40402, "该用户不存在");
    }

    String deptName(JsonObject u) {
        JsonObject enterprise = store.enterprise(u.get("qz_id").getAsInt());
        if (enterprise == null) return "";
        for (JsonElement e : enterprise.getAsJsonArray("departments")) {
            if (e.getAsJsonObject().get("id").getAsInt() == u.get("dept_id").getAsInt()) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    /** The IDs given so far, per list: a deleted record's ID (its 动态 records keep it) is not given again. */
    private static final Map<JsonArray, Integer> GIVEN = new IdentityHashMap<>();

    static int nextId(JsonArray tasks) {
        int max = 0;
        for (JsonElement e : tasks) max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("ID").getAsString()));
        synchronized (GIVEN) {
            GIVEN.put(tasks, Math.max(max, GIVEN.getOrDefault(tasks, 0)) + 1);
            return GIVEN.get(tasks);
        }
    }
}
