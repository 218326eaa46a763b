/*
 * Part of the stand-in HTTP server (see HttpStandIn): field work. The enterprise's sign-in settings
 * (edit_sign_config), a field sign-in (edit_sign, param {"data": SignParamEnty}, photos as file parts), the
 * attendance point and the server clock (check_in_point, get_sys_time), a punch on the clock (check_in, param
 * {"data": CheckInParamEnty}) and the track list of signs (get_track_check_content: uid, type 1 field signs,
 * 2 punches, 3 all, page, rowsPerPage, optional startTime/endTime "yyyy.MM.dd"), a sign-in from the track list
 * or at a customer (customer_sign: ID, Lat, Lng, AddrName, Address), a customer's addresses (get_address_list),
 * the attendance report page (sign_list_report) and where a report reminder leads (Jump_Location_By_Remind:
 * records of kind "report_remind", which nothing in the app saves). Signs are records of kind
 * "sign"; settings and attendance points are records of kinds "sign_config" and "check_point" of the enterprise
 * (nothing in the app saves those two: without one the defaults hold); the attendance point its administrator set
 * on the web console is the enterprise's "check_point" in seed.json (without any point the clock screen says there
 * is none).
 */
package standin;

import static standin.HomeHandlers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class FieldWorkHandlers {

    /** Sign kinds (Type) as the track list asks for them: field signs, punches on the clock, all. */
    static final int FIELD = 1, CLOCK = 2, ALL = 3;

    /** The icon (Ico, also the objType) of a sign-in in the feed of changes (DynamicListAdapter). */
    static final int SIGN_ICO = 7;

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final Store store;

    FieldWorkHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("edit_sign_config", this::signConfig);
        server.on("edit_sign", this::fieldSign);
        server.on("check_in_point", this::checkPoint);
        server.on("get_sys_time", request -> {
            store.user(request);
            JsonObject data = new JsonObject();
            data.add("SysTime", clock(new Date()));
            return HttpStandIn.ok(data);
        });
        server.on("check_in", this::checkIn);
        server.on("get_track_check_content", this::trackList);
        server.on("customer_sign", this::customerSign);
        server.on("get_address_list", this::addressList);
        server.on("sign_list_report", this::signReport);
        server.on("Jump_Location_By_Remind", this::remind);
    }

    /** A sign-in where the user stands (ID: at that customer), from the track list or a customer's place. */
    private JsonObject customerSign(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = new JsonObject();
        for (String k : new String[]{"Lat", "Lng", "AddrName", "Address"}) {
            String v = request.get(k, "");
            data.addProperty(k, "null".equals(v) ? "" : v);
        }
        if (text(data, "Lat").isEmpty() || text(data, "Lng").isEmpty()) throw new Failure(40031, "定位失败，请重新签到");
        String customer = request.get("ID", "");
        if (!customer.isEmpty()) customer(user, customer);
        JsonObject sign = newSign(user, data, FIELD);
        sign.addProperty("SignType", customer.isEmpty() ? "2" : "1");
        sign.addProperty("Label", customer.isEmpty() ? "外勤签到" : "客户拜访");
        sign.addProperty("AccountID", customer);
        sign.addProperty("Content", "");
        sign.add("File", new JsonArray());
        add(sign);
        HomeHandlers.addDynamic(store, user, 0, SIGN_ICO, sign.get("ID").getAsString(), text(data, "Address"),
                "外勤签到：");
        return HttpStandIn.ok(new JsonObject());
    }

    /** The addresses of a customer (its AddressList) a sign-in may be made at, as AddressOrPhoneObject reads them. */
    private JsonObject addressList(Request request) throws Failure {
        JsonObject c = customer(store.user(request), request.get("ID", ""));
        JsonArray list = new JsonArray();
        if (c.has("AddressList") && c.get("AddressList").isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray("AddressList")) {
                JsonObject a = e.getAsJsonObject(), v = new JsonObject();
                for (String k : new String[]{"AddressType", "Tel", "Address", "Lat", "Lng", "IsDefaultAddress", "IsDefaultTel"}) {
                    if (a.has(k)) v.add(k, a.get(k));
                }
                list.add(v);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /**
     * The attendance report of a month (date "yyyy-MM", else this month) as a page (a data: URL the screen's web
     * view loads): the signs of a kind (type 1 field, 2 punches, 3 all) of the user, of the colleague (sub
     * {Type 1, ID}) or of a department (sub of another Type: its ID), as a list (ttype 0) or a chart by person
     * (ttype 1, a page titled "charttitle", which the screen tells the chart by). isMaster: an administrator.
     */
    private JsonObject signReport(Request request) throws Failure {
        JsonObject user = store.user(request);
        int type = Integer.parseInt(request.get("type", String.valueOf(ALL)));
        boolean chart = "1".equals(request.get("ttype", "0"));
        String month = request.get("date", new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()));
        JsonElement sub = JsonParser.parseString(request.get("sub", "null"));
        List<JsonObject> people = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (AccountHandlers.membershipOf(u, user.get("qz_id").getAsInt()) == null) continue;
            if (sub.isJsonObject() ? AccountHandlers.inScope(store, user, sub.getAsJsonObject(), u.get("user_id").getAsInt())
                    : u.get("user_id").equals(user.get("user_id"))) people.add(u);
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(chart ? "charttitle" : "签到统计").append("</title></head><body><h3>").append(month).append(" 签到统计</h3>");
        html.append(chart ? "<table><tr><th>姓名</th><th>次数</th></tr>" : "<table><tr><th>日期</th><th>时间</th><th>姓名</th><th>类型</th><th>地点</th></tr>");
        for (JsonObject u : people) {
            int n = 0;
            for (JsonElement e : store.list("sign")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject time = s.getAsJsonObject("Time");
                if (!HomeHandlers.sameQz(s, user) || !s.get("UserID").equals(u.get("user_id"))) continue;
                if (type != ALL && s.get("Type").getAsInt() != type || !time.get("Date").getAsString().startsWith(month)) continue;
                n++;
                if (!chart) {
                    html.append("<tr><td>").append(time.get("Date").getAsString()).append("</td><td>").append(time.get("Time").getAsString())
                            .append("</td><td>").append(u.get("uname").getAsString()).append("</td><td>").append(text(s, "Label"))
                            .append("</td><td>").append(text(s, "Address")).append("</td></tr>");
                }
            }
            if (chart) {
                html.append("<tr><td>").append(u.get("uname").getAsString()).append("</td><td><div style=\"background:#3cb371;width:")
                        .append(n * 20).append("px\">&nbsp;</div>").append(n).append("</td></tr>");
            }
        }
        html.append("</table></body></html>");
        JsonObject data = new JsonObject();
        data.addProperty("isMaster", user.has("isadmin") && user.get("isadmin").getAsInt() == 1 ? 1 : 0);
        data.addProperty("URL", "data:text/html;charset=utf-8," + URLEncoder.encode(html.toString(), StandardCharsets.UTF_8).replace("+", "%20"));
        return HttpStandIn.ok(data);
    }

    /**
     * Where a reminder to write a report leads (remindID: a record of kind "report_remind" of the user, with the
     * report's SumType and Date): to the user's report of that period if there is one, else to writing it.
     */
    private JsonObject remind(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject remind = null;
        for (JsonElement e : store.list("report_remind")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("ID").getAsString().equals(request.get("remindID", "")) && r.get("user_id").equals(user.get("user_id"))) remind = r;
        }
        if (remind == null) throw new Failure(40452, "提醒不存在");
        JsonObject data = new JsonObject();
        data.addProperty("compoentName", "create");
        data.add("sumType", remind.get("SumType"));
        data.add("date", remind.get("Date"));
        for (JsonElement e : store.list("report")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("user_id").equals(user.get("user_id")) && r.get("SumType").equals(remind.get("SumType"))
                    && r.get("Date").equals(remind.get("Date"))) {
                data.addProperty("compoentName", "detail");
                data.addProperty("briefingID", r.get("ID").getAsInt());
            }
        }
        return HttpStandIn.ok(data);
    }

    private JsonObject customer(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("customer")) {
            JsonObject c = e.getAsJsonObject();
            if (HomeHandlers.sameQz(c, user) && c.get("ID").getAsString().equals(id)) return c;
        }
        throw new Failure(40033, "客户不存在");
    }

    /** The enterprise's last saved settings, else none of the options on (no photo, one address, no scope). */
    private JsonObject signConfig(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject config = new JsonObject();
        for (String k : new String[]{"isOutside", "multiAddress", "signScope", "checkMode"}) config.addProperty(k, 0);
        for (JsonElement e : store.list("sign_config")) {
            JsonObject saved = e.getAsJsonObject();
            if (!HomeHandlers.sameQz(saved, user)) continue;
            for (String k : saved.keySet()) if (config.has(k)) config.add(k, saved.get(k));
        }
        return HttpStandIn.ok(config);
    }

    /** A field sign-in at the place the app located (with the customer, if AccountID names one). */
    private JsonObject fieldSign(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = data(request);
        if (text(data, "Lat").isEmpty() || text(data, "Lng").isEmpty()) throw new Failure(40031, "定位失败，请重新签到");
        JsonObject sign = newSign(user, data, FIELD);
        String customer = text(data, "AccountID");
        sign.addProperty("SignType", customer.isEmpty() ? "2" : "1");
        sign.addProperty("Label", customer.isEmpty() ? "外勤签到" : "客户拜访");
        sign.addProperty("AccountID", customer);
        sign.addProperty("Content", text(data, "Content"));
        JsonArray files = new JsonArray();
        for (String k : request.fields.keySet()) {
            String v = request.fields.get(k);
            if (!v.startsWith("file:")) continue;
            JsonObject file = new JsonObject();
            file.addProperty("ImgPath", v.split(":")[1]);
            file.addProperty("ThumbPath", v.split(":")[1]);
            files.add(file);
        }
        sign.add("File", files);
        add(sign);
        // The sign shows in the enterprise's feed of changes (Ico 7: a sign-in).
        HomeHandlers.addDynamic(store, user, 0, SIGN_ICO, sign.get("ID").getAsString(), text(data, "Address"),
                "外勤签到：");
        return HttpStandIn.ok(sign);
    }

    /** The enterprise's attendance points: the one its administrator set (seed.json), then any stored later. */
    private List<JsonObject> points(JsonObject user) {
        List<JsonObject> points = new ArrayList<>();
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        if (enterprise != null && enterprise.has("check_point")) points.add(enterprise.getAsJsonObject("check_point"));
        for (JsonElement e : store.list("check_point")) {
            if (HomeHandlers.sameQz(e.getAsJsonObject(), user)) points.add(e.getAsJsonObject());
        }
        return points;
    }

    /** The enterprise's attendance point (the last set) and the server clock; without a point only the clock. */
    private JsonObject checkPoint(Request request) throws Failure {
        JsonObject user = store.user(request);
        List<JsonObject> points = points(user);
        JsonObject point = points.isEmpty() ? new JsonObject() : points.get(points.size() - 1).deepCopy();
        point.remove("qz_id");
        point.add("sysTime", clock(new Date()));
        return HttpStandIn.ok(point);
    }

    /** A punch at the enterprise's attendance point; one farther than its scope is kept as out of range. */
    private JsonObject checkIn(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = data(request);
        JsonObject point = null;
        for (JsonObject p : points(user)) {
            if (p.get("ID").getAsString().equals(text(data, "PointID"))) point = p;
        }
        if (point == null) throw new Failure(40032, "考勤点不存在");
        JsonObject sign = newSign(user, data, CLOCK);
        boolean far = "1".equals(text(data, "IsFar"));
        sign.addProperty("SignType", "2");
        sign.addProperty("Label", far ? "范围外打卡" : "考勤打卡");
        sign.addProperty("IsFar", far ? "1" : "0");
        sign.addProperty("Far", text(data, "Far"));
        sign.add("PointID", point.get("ID"));
        sign.addProperty("Content", "");
        sign.add("File", new JsonArray());
        return HttpStandIn.ok(add(sign));
    }

    /** A page of the signs of the user (or the colleague uid), newest first, of a kind and in a date range. */
    private JsonObject trackList(Request request) throws Failure {
        JsonObject user = store.user(request);
        String uid = request.get("uid", user.get("user_id").getAsString());
        int type = Integer.parseInt(request.get("type", String.valueOf(ALL)));
        String from = request.get("startTime", "").replace('.', '-');
        String to = request.get("endTime", "").replace('.', '-');
        List<JsonObject> selected = new ArrayList<>();
        JsonArray signs = store.list("sign");
        for (int i = signs.size() - 1; i >= 0; i--) {
            JsonObject s = signs.get(i).getAsJsonObject();
            if (!HomeHandlers.sameQz(s, user) || !s.get("UserID").getAsString().equals(uid)) continue;
            if (type != ALL && s.get("Type").getAsInt() != type) continue;
            String day = s.getAsJsonObject("Time").get("Date").getAsString();
            if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) continue;
            selected.add(s);
        }
        int page = Math.max(1, Integer.parseInt(request.get("page", "1")));
        int rows = Math.max(1, Integer.parseInt(request.get("rowsPerPage", "25")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(selected.size(), page * rows); i++) {
            JsonObject v = selected.get(i).deepCopy();
            v.remove("qz_id");
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(selected.size()));
        data.addProperty("timestamp", String.valueOf(HomeHandlers.now()));
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    private JsonObject newSign(JsonObject user, JsonObject data, int type) {
        JsonObject sign = new JsonObject();
        sign.add("UserID", user.get("user_id"));
        sign.add("qz_id", user.get("qz_id"));
        sign.add("Time", sysTime(new Date()));
        sign.addProperty("Type", type);
        for (String k : new String[]{"Address", "AddrName", "Lat", "Lng", "AddrType", "DeviceId", "DeviceName", "DeviceModel"}) {
            sign.addProperty(k, text(data, k));
        }
        return sign;
    }

    private JsonObject add(JsonObject sign) {
        JsonArray signs = store.list("sign");
        synchronized (signs) {
            sign.addProperty("ID", HomeHandlers.nextId(signs, "ID"));
            signs.add(sign);
        }
        return sign;
    }

    /** The "data" object the sign calls send inside param. */
    private static JsonObject data(Request request) throws Failure {
        String raw = request.get("data", "");
        if (!raw.startsWith("{")) throw new Failure(40030, "签到参数错误");
        return JsonParser.parseString(raw).getAsJsonObject();
    }

    /** A sign's time as TrackBean.TimeEntity reads it. */
    static JsonObject sysTime(Date when) {
        JsonObject t = new JsonObject();
        t.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(when));
        t.addProperty("Time", new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(when));
        t.addProperty("Week", WEEK[Integer.parseInt(new SimpleDateFormat("u", Locale.CHINA).format(when)) % 7]);
        return t;
    }

    /** The server clock as SysTimeEntity reads it (check_in_point, get_sys_time): the names in lower case. */
    static JsonObject clock(Date when) {
        JsonObject t = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : sysTime(when).entrySet()) t.add(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
        return t;
    }
}
