/*
 * Part of the stand-in HTTP server (see HttpStandIn): the personal centre and the invitation of colleagues.
 * A user's received payments (the business calls' "business_payment" records), also those behind a daily
 * report's figure (a "delay_key" record: whose and which days). The honours of a user
 * ("honor" records {user_id, type, year, Dept, Honor, HonorTerm, TimeType}, given by the
 * enterprise; the app makes none; type 1 the user's own, 2 the user's department's, 1 when not given), and each user's invitation per enterprise and department ("invitation" records {user_id, qz_id, dept_id, token, link}): its
 * link (which the register/share screens hand on and the QR card shows), the card and register pictures
 * (PNG), the check which of the phone's contacts are registered, the invitation sent to a phone ("sms"
 * records), and joining the invitation's enterprise (a membership, see AccountHandlers) with its token.
 * The version check of the settings' 版本更新 (clientapi/ver/query): the newest release of the app that the server
 * holds ("app_release" records {package, version, info, downloadURL}), which the web console publishes (publish).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

public class PersonalHandlers {

    private final Store store;

    PersonalHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("get_scrmuser_honorlist_key_code", this::honours);
        server.on("get_payment_list_key_code", this::payments);
        server.on("get_daily_payment_list_key_code", this::dailyPayments);
        server.on("get_tregiste_url", request -> registerUrl(store.user(request)));
        server.on("get_invite_tregiste_url", request -> registerUrl(store.user(request)));
        server.on("get_join_code", this::joined);
        server.on("get_scrminvitation_url", this::inviteByPhone);
        server.on("get_joinbyinvitation_url", this::joinByInvitation);
        server.on("query", this::newestRelease);
        server.onRaw("get_intive_image", request -> picture(store.user(request), true));
        server.onRaw("get_register_image", request -> picture(store.user(request), false));
    }

    /** The honours of the type asked (1 own, 2 department) of the user ("user", else the caller), by year, newest first. */
    private JsonObject honours(Request request) throws Failure {
        JsonObject user = store.user(request);
        String userId = request.get("user", user.get("user_id").getAsString());
        String type = request.get("type", "1");
        java.util.TreeMap<String, JsonArray> years = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonElement e : store.list("honor")) {
            JsonObject h = e.getAsJsonObject();
            if (!h.get("user_id").getAsString().equals(userId)) continue;
            if (!type.equals(h.has("type") ? h.get("type").getAsString() : "1")) continue;
            JsonObject item = new JsonObject();
            for (String k : new String[]{"Dept", "Honor", "HonorTerm", "TimeType"}) item.add(k, h.get(k));
            years.computeIfAbsent(h.get("year").getAsString(), y -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> y : years.entrySet()) {
            JsonObject year = new JsonObject();
            year.addProperty("year", y.getKey());
            year.add("list", y.getValue());
            list.add(year);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /**
     * The received payments whose owner is the user ("user", else the caller), newest first, a page of
     * rowsPerPage: the "business_payment" records the business calls keep (BusinessHandlers), each with its
     * business ("business" records) as OpportunityID.
     */
    private JsonObject payments(Request request) throws Failure {
        JsonObject user = store.user(request);
        String userId = request.get("user", user.get("user_id").getAsString());
        int page = Math.max(1, Integer.parseInt(request.get("page", "1")));
        int rows = Integer.parseInt(request.get("rowsPerPage", "20"));
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        java.util.Set<String> opportunities = new java.util.HashSet<>();
        for (JsonElement e : store.list("business_payment")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("OwnerID").getAsString().equals(userId) || !p.get("qz_id").equals(user.get("qz_id"))) continue;
            mine.add(0, p);
            opportunities.add(p.get("OpportunityID").getAsString());
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < mine.size() && i < page * rows; i++) list.add(payment(mine.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("opportunityCount", opportunities.size());
        data.addProperty("paymentCount", mine.size());
        data.addProperty("timestamp", HomeHandlers.now());
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /** A received payment as PaymentObj reads it, with its business as OpportunityID. */
    private JsonObject payment(JsonObject p) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"ID", "Type", "Stage", "Source", "PaymentTime", "InvoiceType"}) v.add(k, p.get(k));
        v.addProperty("AmountDisplay", p.get("Amount").getAsString());
        JsonObject opportunity = new JsonObject();
        opportunity.add("ID", p.get("OpportunityID"));
        for (JsonElement b : store.list("business")) {
            if (!b.getAsJsonObject().get("ID").equals(p.get("OpportunityID"))) continue;
            opportunity.add("Name", b.getAsJsonObject().get("Name"));
            JsonElement paid = b.getAsJsonObject().get("PaymentAmount");
            double amount = paid == null ? 0 : paid.getAsDouble();
            opportunity.addProperty("PaymentAmountDisplay", amount == Math.rint(amount)
                    ? String.valueOf((long) amount) : String.format(java.util.Locale.US, "%.2f", amount));
        }
        v.add("OpportunityID", opportunity);
        return v;
    }

    /**
     * The received payments behind a daily report's figure (HashDelayKey): the "delay_key" record of that key
     * {HashDelayKey, user_id, qz_id, start, end} names whose payments (OwnerID: the user's, or those of the people
     * "users" when the record lists them, as DailyHandlers' data summary keys do) and which days (PaymentTime,
     * yyyy-MM-dd, start..end) it counts; whoever hands the key on with the report's figures keeps that record.
     * Newest first, a page of rowsPerPage; the counts are of all the key's payments.
     */
    JsonObject dailyPayments(Request request) throws Failure {
        JsonObject user = store.user(request);
        String key = request.get("HashDelayKey", "");
        JsonObject period = null;
        for (JsonElement e : store.list("delay_key")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("HashDelayKey").getAsString().equals(key) && k.get("qz_id").equals(user.get("qz_id"))) period = k;
        }
        if (key.isEmpty() || period == null) throw new Failure(40013, "数据已失效，请刷新后重试");
        int page = Math.max(1, Integer.parseInt(request.get("page", "1")));
        int rows = Integer.parseInt(request.get("rowsPerPage", "20"));
        String start = period.get("start").getAsString(), end = period.get("end").getAsString();
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        java.util.Set<String> opportunities = new java.util.HashSet<>();
        for (JsonElement e : store.list("business_payment")) {
            JsonObject p = e.getAsJsonObject();
            String day = p.get("PaymentTime").getAsString();
            boolean whose = period.has("users") ? period.getAsJsonArray("users").contains(new com.google.gson.JsonPrimitive(p.get("OwnerID").getAsInt()))
                    : p.get("OwnerID").getAsString().equals(period.get("user_id").getAsString());
            if (!whose || !p.get("qz_id").equals(user.get("qz_id")) || day.compareTo(start) < 0 || day.compareTo(end) > 0) continue;
            mine.add(0, p);
            opportunities.add(p.get("OpportunityID").getAsString());
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < mine.size() && i < page * rows; i++) list.add(payment(mine.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("opportunityCount", opportunities.size());
        data.addProperty("paymentCount", mine.size());
        data.addProperty("timestamp", HomeHandlers.now());
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /**
     * The user's invitation to the current enterprise and department (user_id, qz_id, dept_id, token, and the link
     * its QR card carries), made on first use: a link made earlier still invites to the enterprise it names.
     */
    private JsonObject invitation(JsonObject user) {
        JsonArray invitations = store.list("invitation");
        synchronized (invitations) {
            for (JsonElement e : invitations) {
                JsonObject i = e.getAsJsonObject();
                if (i.get("user_id").equals(user.get("user_id")) && i.get("qz_id").equals(user.get("qz_id"))
                        && i.get("dept_id").equals(user.get("dept_id"))) return i;
            }
            JsonObject i = new JsonObject();
            i.add("user_id", user.get("user_id"));
            i.add("qz_id", user.get("qz_id"));
            i.add("dept_id", user.get("dept_id"));
            i.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            invitations.add(i);
            return i;
        }
    }

    /**
     * The invitation link: the invitor's enterprise, department and token, kept on the invitation. The scanner
     * (InviteActivity's scan listener, Util.URLRequest) splits the query without decoding it, so the names go in
     * as they are, as the app shows them.
     */
    private String link(JsonObject user) throws Failure {
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        if (enterprise == null) throw new Failure(30004, "您还未加入企业");
        String dept = "";
        for (JsonElement d : enterprise.getAsJsonArray("departments")) {
            if (d.getAsJsonObject().get("id").getAsInt() == user.get("dept_id").getAsInt()) dept = d.getAsJsonObject().get("name").getAsString();
        }
        JsonObject invitation = invitation(user);
        String link = "http://localhost:" + HttpStandIn.PORT + "/invite?scrmQRCodeType=invite&qzName="
                + enterprise.get("short_name").getAsString() + "&deptName=" + dept
                + "&invitorToken=" + invitation.get("token").getAsString();
        invitation.addProperty("link", link);
        return link;
    }

    private JsonObject registerUrl(JsonObject user) throws Failure {
        JsonObject data = new JsonObject();
        data.addProperty("registerURL", link(user));
        return HttpStandIn.ok(data);
    }

    /** Of the phones given (a JSON list), those a user of the store holds. */
    private JsonObject joined(Request request) throws Failure {
        store.user(request);
        String contacts = request.get("contacts", "[]");
        JsonArray joined = new JsonArray();
        for (JsonElement p : JsonParser.parseString(contacts.startsWith("[") ? contacts : "[]").getAsJsonArray()) {
            if (p.isJsonNull()) continue;
            for (JsonElement u : store.seed.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("mobile").getAsString().equals(p.getAsString())) {
                    joined.add(p.getAsString());
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("joined", joined);
        return HttpStandIn.ok(data);
    }

    /** Sends (keeps as an "sms" record) the user's invitation link to a phone that is not registered. */
    private JsonObject inviteByPhone(Request request) throws Failure {
        JsonObject user = store.user(request);
        String mobile = request.get("mobile", "").replaceAll("[ -]", "");
        if (!mobile.matches("1\\d{10}")) throw new Failure(40001, "请输入正确的手机号");
        for (JsonElement u : store.seed.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("mobile").getAsString().equals(mobile)) throw new Failure(40002, "该手机号已注册");
        }
        store.sms(mobile, user.get("uname").getAsString() + "邀请您加入：" + link(user));
        return HttpStandIn.ok(new JsonObject());
    }

    /**
     * The user joins the enterprise and department of the invitation (the invitor's when the link was made; a member
     * already is refused).
     */
    private JsonObject joinByInvitation(Request request) throws Failure {
        JsonObject user = store.user(request);
        String token = request.get("invitorToken", "");
        JsonObject invitation = null;
        for (JsonElement e : store.list("invitation")) {
            if (e.getAsJsonObject().get("token").getAsString().equals(token)) invitation = e.getAsJsonObject();
        }
        if (invitation == null) throw new Failure(30011, "邀请已失效");
        int qzId = invitation.get("qz_id").getAsInt();
        if (AccountHandlers.membershipOf(user, qzId) != null) throw new Failure(30005, "您已在该企业中");
        JsonArray memberships = AccountHandlers.memberships(user);
        synchronized (user) {
            memberships.add(AccountHandlers.membership(qzId, invitation.get("dept_id").getAsInt(), 0));
            // A user of no enterprise gets this one as the current one.
            if (user.get("qz_id").getAsInt() == 0) {
                user.addProperty("qz_id", qzId);
                user.add("dept_id", invitation.get("dept_id"));
                user.addProperty("isadmin", 0);
            }
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** The invite card (the link, for the QR card) or the register picture, drawn as a PNG. */
    private HttpStandIn.Raw picture(JsonObject user, boolean card) throws Failure {
        String link = link(user);
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(480, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 480, 240);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
        g.drawString(card ? "邀请名片" : "邀请注册", 16, 30);
        for (int i = 0, y = 60; i < link.length(); i += 60, y += 18) {
            g.drawString(link.substring(i, Math.min(link.length(), i + 60)), 16, y);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new Failure(500, "图片生成失败");
        }
        return new HttpStandIn.Raw("image/png", png.toByteArray());
    }

    /**
     * The web console publishes a release of the app (the launcher's "release:" step): its version and notes, and
     * where the stand-in would hand out the package.
     */
    public static void publish(Store store, String version, String info) {
        JsonObject release = new JsonObject();
        release.addProperty("package", "cysatec");
        release.addProperty("version", version);
        release.addProperty("info", info);
        release.addProperty("downloadURL", "http://localhost:" + HttpStandIn.PORT + "/app/download/cysatec-" + version + ".apk");
        store.list("app_release").add(release);
    }

    /** needUpdate 1 with the newest release of the package when it is newer than the version asked, else 0. */
    private JsonObject newestRelease(Request request) {
        String asked = request.get("version", "0");
        JsonObject newest = null;
        JsonArray releases = store.list("app_release");
        synchronized (releases) {
            for (JsonElement e : releases) {
                JsonObject r = e.getAsJsonObject();
                if (!r.get("package").getAsString().equals(request.get("package"))) continue;
                if (newest == null || newer(r.get("version").getAsString(), newest.get("version").getAsString())) newest = r;
            }
        }
        JsonObject data = new JsonObject();
        boolean update = newest != null && newer(newest.get("version").getAsString(), asked);
        data.addProperty("needUpdate", update ? 1 : 0);
        data.addProperty("version", update ? newest.get("version").getAsString() : asked);
        if (update) {
            data.add("info", newest.get("info"));
            data.add("downloadURL", newest.get("downloadURL"));
        }
        return HttpStandIn.ok(data);
    }

    /** Whether dotted version a is after b (2.3.40 after 2.3.35). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
