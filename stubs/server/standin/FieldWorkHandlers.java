/*
 * Part of the stand-in HTTP server (see HttpStandIn): field work. The enterprise's sign-in settings
 * (edit_sign_config), a field sign-in (edit_sign, param {"data": SignParamEnty}, photos as file parts), the
 * attendance point and the server clock (check_in_point, get_sys_time), a punch on the clock (check_in, param
 * {"data": CheckInParamEnty}) and the track list of signs (get_track_check_content: uid, type 1 field signs,
 * 2 punches, 3 all, page, rowsPerPage, optional startTime/endTime "yyyy.MM.dd"). Signs are records of kind
 * "sign"; settings and attendance points are records of kinds "sign_config" and "check_point" of the enterprise
 * (nothing in the app saves those two: without one the defaults hold and the clock screen says there is no
 * attendance point).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
        HomeHandlers.addDynamic(store, user, 0, SIGN_ICO, sign.get("ID").getAsString(), text(data, "AddrName"),
                "外勤签到：" + text(data, "Address"));
        return HttpStandIn.ok(sign);
    }

    /** The enterprise's attendance point and the server clock; without a point only the clock. */
    private JsonObject checkPoint(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject point = new JsonObject();
        for (JsonElement e : store.list("check_point")) {
            if (HomeHandlers.sameQz(e.getAsJsonObject(), user)) point = e.getAsJsonObject().deepCopy();
        }
        point.remove("qz_id");
        point.add("sysTime", clock(new Date()));
        return HttpStandIn.ok(point);
    }

    /** A punch at the enterprise's attendance point; one farther than its scope is kept as out of range. */
    private JsonObject checkIn(Request request) throws Failure {
        JsonObject user = store.user(request);
        JsonObject data = data(request);
        JsonObject point = null;
        for (JsonElement e : store.list("check_point")) {
            JsonObject p = e.getAsJsonObject();
            if (HomeHandlers.sameQz(p, user) && p.get("ID").getAsString().equals(text(data, "PointID"))) point = p;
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

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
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
