/*
 * Part of the stand-in HTTP server (see HttpStandIn): what the forms' pickers list. The option lists of an object's
 * fields (get_custom_list, objName Account or Task: types, levels, sources, ... each option {key, val, isDeleted,
 * isStop}; the server's settings, as the customer form's fields are in CustomerHandlers), and the customer picker
 * (get_customer_list: the customers as customer_list serves them).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class PickerHandlers {

    /** Per object, its option lists: field name, then the options in key order (key = position from 1; a task's Status from 0). */
    private static final Object[][] OPTIONS = {
            {"Account", new Object[][]{
                    {"Type", "潜在客户", "意向客户", "成交客户", "流失客户"},
                    {"Level", "重要客户", "普通客户", "一般客户"},
                    {"AccountLevel", "A级", "B级", "C级"},
                    {"Industry", "制造业", "信息技术", "批发零售", "金融", "教育", "其他"},
                    {"Source", "电话营销", "网络推广", "客户介绍", "展会", "其他"},
                    {"Area", "华东", "华南", "华北", "华中", "西南", "西北", "东北"},
                    {"Status", "跟进中", "已成交", "已流失"}}},
            {"Task", new Object[][]{
                    {"Type", "拜访计划", "电话", "邮件", "会议", "其他"},
                    {"Level", "紧急", "重要", "普通"},
                    {"RemindTime", "不提醒", "准时提醒", "提前15分钟", "提前1小时", "提前1天"},
                    {"Status", "未开始", "进行中", "已完成", "已取消"},
                    {"OwnerType", "我负责或参与的", "我参与或知会的"}}},
    };

    private final Store store;

    PickerHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("get_custom_list", this::customList);
        CustomerHandlers customers = new CustomerHandlers(store);
        server.on("get_customer_list", customers::list);
    }

    /** An object's option list: its field name, then the options in key order; or null. */
    private static Object[] options(String objName, String fieldName) {
        for (Object[] object : OPTIONS) {
            if (!object[0].equals(objName)) continue;
            for (Object[] field : (Object[][]) object[1]) {
                if (field[0].equals(fieldName)) return field;
            }
        }
        return null;
    }

    /** The choices of an option list as a form field's Enums ({K, V}), or none. */
    static JsonArray enums(String objName, String fieldName) {
        JsonArray enums = new JsonArray();
        Object[] field = options(objName, fieldName);
        for (int i = 1; field != null && i < field.length; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("K", i);
            e.addProperty("V", (String) field[i]);
            enums.add(e);
        }
        return enums;
    }

    /** The label of an object's field option (key = position from 1), or "" for a key the list has not. */
    static String label(String objName, String fieldName, int key) {
        Object[] field = options(objName, fieldName);
        return field != null && key >= 1 && key < field.length ? (String) field[key] : "";
    }

    private JsonObject customList(Request request) throws Failure {
        store.user(request);
        String objName = request.get("objName", "");
        for (Object[] object : OPTIONS) {
            if (!object[0].equals(objName)) continue;
            JsonObject attrs = new JsonObject();
            for (Object[] field : (Object[][]) object[1]) {
                JsonArray options = new JsonArray();
                for (int i = 1; i < field.length; i++) {
                    JsonObject o = new JsonObject();
                    // A task's statuses are keyed as the task stores them (0 未开始 .. 3 已取消), as the report's 任务状态 offers them.
                    o.addProperty("key", "Task".equals(objName) && "Status".equals(field[0]) ? i - 1 : i);
                    o.addProperty("val", (String) field[i]);
                    o.addProperty("isDeleted", 0);
                    o.addProperty("isStop", 0);
                    options.add(o);
                }
                attrs.add((String) field[0], options);
            }
            JsonObject data = new JsonObject();
            data.add("attrList", attrs);
            data.add("requiredAttrList", new JsonArray());
            return HttpStandIn.ok(data);
        }
        throw new Failure(40013, "没有该对象的选项: " + objName);
    }
}
