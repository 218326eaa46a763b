/*
 * Part of the stand-in HTTP server (see HttpStandIn): the calls of the log-in screens besides the log-in
 * itself. Verification codes (kept per phone in the store's "verify_code" records, where a test reads them),
 * the registration of a user, the enterprise search, joining and creating an enterprise (new users and
 * enterprises are added to the seed's lists, so the log-in finds them), the pending applications ("apply"
 * records), the password reset, the safe-login code, the log-out, the account protection and phone binding,
 * and the experience accounts that the seed holds ("experience_users"). What an enterprise's administrator
 * does in the enterprise's console, outside the app (grant or refuse an application, add a user), is done by
 * grant, refuse and addMember, which the tests and the launcher's console: steps call.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.UUID;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

public class RegisterHandlers {

    /** Code types as the screens send them: 1 registration, 2 phone check, 3 password reset, 6 experience. */
    private static final String REGISTER = "1", RESET = "3", EXPERIENCE = "6", SAFE_LOGIN = "safe_login",
            SAFE_ACCOUNT = "safe_account";
    /** A code is good for ten minutes. */
    private static final long CODE_LIFE = 600;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    RegisterHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("request_verify_code", this::requestCode);
        server.on("check_verify_code", request -> {
            String phone = request.get("phone", "");
            check(phone, request.get("type", REGISTER), request.get("code", ""));
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("join_reguser", request -> {
            newUser(request.get("phone", ""), request.get("realName", ""), request.get("password", ""));
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("enterprises_list", this::enterprises);
        server.on("join_enterprise", this::join);
        server.on("create_enterprise", this::create);
        server.on("cancel_apply", this::cancelApply);
        server.on("company_revoke", this::cancelApply);
        server.on("change_pwd", this::changePassword);
        server.on("get_safe_login_code", request -> {
            JsonObject user = store.user(request);
            newCode(user.get("mobile").getAsString(), SAFE_LOGIN, 4);
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("check_safe_login_code", request -> {
            JsonObject user = store.user(request);
            check(user.get("mobile").getAsString(), SAFE_LOGIN, request.get("code", ""));
            // The device is known from now on: its next log-in asks for no code.
            AccountHandlers.rememberDevice(user, request.get("device_id", ""));
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("logout", request -> {
            store.user(request);
            store.sessions.remove(request.get("access_token"));
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("get_experiences_userinfo", this::experienceUser);
        server.on("get_safe_account_info", request -> {
            JsonObject user = store.user(request);
            JsonObject info = new JsonObject();
            info.add("email", user.get("email"));
            info.add("mid", user.get("muid"));
            info.add("mobile", user.get("mobile"));
            info.addProperty("protection_state", user.has("protection_state") ? user.get("protection_state").getAsInt() : 0);
            return HttpStandIn.ok(info);
        });
        server.on("open_or_close_protection", request -> {
            JsonObject user = store.user(request);
            String type = request.get("type", "");
            if (!"0".equals(type) && !"1".equals(type)) throw new Failure(40013, "参数错误");
            user.addProperty("protection_state", Integer.parseInt(type));
            // The device that turns protection on is one the user has.
            if ("1".equals(type)) AccountHandlers.rememberDevice(user, request.get("device_id", ""));
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("request_safe_account_code", request -> {
            store.user(request);
            String phone = request.get("phone", "");
            if (!phone.matches("1\\d{10}")) throw new Failure(40001, "请输入正确的手机号");
            JsonObject owner = userByPhone(phone);
            if (owner != null && owner != store.user(request)) throw new Failure(40002, "该手机号已注册");
            newCode(phone, SAFE_ACCOUNT, Integer.parseInt(request.get("codeNum", "4")));
            return HttpStandIn.ok(new JsonObject());
        });
        server.on("check_safe_account_code", request -> {
            JsonObject user = store.user(request);
            String phone = request.get("phone", "");
            check(phone, SAFE_ACCOUNT, request.get("code", ""));
            useVerified(phone, SAFE_ACCOUNT);
            // The checked phone is bound to the account.
            user.addProperty("mobile", phone);
            return HttpStandIn.ok(new JsonObject());
        });
    }

    private JsonObject requestCode(Request request) throws Failure {
        String phone = request.get("phone", "");
        String type = request.get("type", REGISTER);
        if (!phone.matches("1\\d{10}")) throw new Failure(40001, "请输入正确的手机号");
        JsonObject user = userByPhone(phone);
        if (REGISTER.equals(type) && user != null) throw new Failure(40002, "该手机号已注册");
        if (RESET.equals(type) && user == null) throw new Failure(40003, "该手机号未注册");
        if (EXPERIENCE.equals(type) && !store.seed.has("experience_users")) throw new Failure(40004, "体验账号不存在");
        newCode(phone, type, Integer.parseInt(request.get("codeNum", "4")));
        return HttpStandIn.ok(new JsonObject());
    }

    /** Keeps a fresh code of the given length for the phone and type; the one before it no longer counts. */
    private void newCode(String phone, String type, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(random.nextInt(10));
        JsonArray codes = store.list("verify_code");
        synchronized (codes) {
            for (Iterator<JsonElement> it = codes.iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (c.get("phone").getAsString().equals(phone) && c.get("type").getAsString().equals(type)) it.remove();
            }
            JsonObject record = new JsonObject();
            record.addProperty("phone", phone);
            record.addProperty("type", type);
            record.addProperty("code", code.toString());
            record.addProperty("created", HomeHandlers.now());
            record.addProperty("verified", false);
            codes.add(record);
        }
        store.sms(phone, "您的验证码是" + code + "，请勿泄露给他人。");
    }

    /** Checks a code the stand-in sent, and marks it verified. */
    private void check(String phone, String type, String code) throws Failure {
        JsonObject record = codeOf(phone, type);
        if (record == null || !record.get("code").getAsString().equals(code)) throw new Failure(40005, "验证码错误");
        if (HomeHandlers.now() - record.get("created").getAsLong() > CODE_LIFE) throw new Failure(40006, "验证码已过期");
        record.addProperty("verified", true);
    }

    /** A phone may register, or reset its password, only after its code was checked; that uses the code up. */
    private void useVerified(String phone, String type) throws Failure {
        JsonObject record = codeOf(phone, type);
        if (record == null || !record.get("verified").getAsBoolean()) throw new Failure(40007, "请先验证手机号");
        store.list("verify_code").remove(record);
    }

    private JsonObject codeOf(String phone, String type) {
        for (JsonElement e : store.list("verify_code")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("phone").getAsString().equals(phone) && c.get("type").getAsString().equals(type)) return c;
        }
        return null;
    }

    /** Enterprises whose name holds the keyword, as {companyId, companyName}, one page. */
    private JsonObject enterprises(Request request) {
        String keyword = request.get("keyword", "");
        int page = Math.max(1, Integer.parseInt(request.get("page", "1")));
        int count = Integer.parseInt(request.get("count", "20"));
        JsonArray found = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("enterprises")) {
            JsonObject enterprise = e.getAsJsonObject();
            if (!enterprise.get("qz_name").getAsString().contains(keyword)
                    && !enterprise.get("short_name").getAsString().contains(keyword)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("companyId", enterprise.get("qz_id").getAsString());
            item.addProperty("companyName", enterprise.get("qz_name").getAsString());
            found.add(item);
        }
        JsonArray one = new JsonArray();
        for (int i = (page - 1) * count; i < found.size() && i < page * count; i++) one.add(found.get(i));
        return HttpStandIn.ok(one);
    }

    /**
     * An application to join an enterprise: by a logged-in user (token), or by a new user from the verified
     * phone, name and password, who becomes a user of no enterprise until the application is granted.
     */
    private JsonObject join(Request request) throws Failure {
        JsonObject enterprise = store.enterprise(Integer.parseInt(request.get("companyId", "0")));
        if (enterprise == null) throw new Failure(30004, "企业不存在");
        JsonObject user;
        if (!request.get("token", "").isEmpty()) {
            JsonObject session = store.sessions.get(request.get("token"));
            if (session == null) throw new Failure(10001, "登录已失效，请重新登录");
            user = session;
            if (AccountHandlers.membershipOf(user, enterprise.get("qz_id").getAsInt()) != null) {
                throw new Failure(30005, "您已在该企业中");
            }
        } else {
            user = newUser(request.get("phone", ""), request.get("realName", ""), request.get("password", ""));
        }
        apply(store, user, enterprise);
        return HttpStandIn.ok(new JsonObject());
    }

    /** The user's application to the enterprise (an "apply" record), unless one is pending. */
    static void apply(Store store, JsonObject user, JsonObject enterprise) throws Failure {
        JsonArray applies = store.list("apply");
        for (JsonElement e : applies) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("user_id").getAsInt() == user.get("user_id").getAsInt()
                    && a.get("qz_id").getAsInt() == enterprise.get("qz_id").getAsInt()) {
                throw new Failure(30006, "您已申请加入该企业，请等待审核");
            }
        }
        JsonObject apply = new JsonObject();
        apply.add("qz_id", enterprise.get("qz_id"));
        apply.add("user_id", user.get("user_id"));
        apply.add("muid", user.get("muid"));
        apply.addProperty("created", HomeHandlers.now());
        applies.add(apply);
        // The enterprise's administrators are told of it (a notice that opens the applicant's card).
        for (JsonElement u : store.seed.getAsJsonArray("users")) {
            JsonObject m = AccountHandlers.membershipOf(u.getAsJsonObject(), enterprise.get("qz_id").getAsInt());
            if (m == null || m.get("isadmin").getAsInt() != 1) continue;
            HomeHandlers.addNotice(store, u.getAsJsonObject().get("user_id").getAsInt(), enterprise.get("qz_id").getAsInt(),
                    HomeHandlers.BOX_OTHER, user.get("uname").getAsString() + "申请加入" + enterprise.get("short_name").getAsString(),
                    "99", user.get("user_id").getAsString());
        }
    }

    /** A new enterprise with one department named after it; the new (or enterprise-less) user is its admin. */
    private JsonObject create(Request request) throws Failure {
        String name = request.get("companyName", "").trim();
        if (name.isEmpty()) throw new Failure(30007, "请输入企业名称");
        for (JsonElement e : store.seed.getAsJsonArray("enterprises")) {
            if (e.getAsJsonObject().get("qz_name").getAsString().equals(name)) throw new Failure(30008, "该企业名称已被注册");
        }
        JsonObject user;
        if (!request.get("token", "").isEmpty()) {
            user = store.sessions.get(request.get("token"));
            if (user == null) throw new Failure(10001, "登录已失效，请重新登录");
        } else {
            user = newUser(request.get("phone", ""), request.get("realName", ""), request.get("password", ""));
        }
        JsonArray enterprises = store.seed.getAsJsonArray("enterprises");
        JsonObject enterprise = new JsonObject();
        synchronized (enterprises) {
            int deptId = 0;
            for (JsonElement e : enterprises) {
                deptId = Math.max(deptId, HomeHandlers.nextId(e.getAsJsonObject().getAsJsonArray("departments"), "id"));
            }
            JsonObject dept = new JsonObject();
            dept.addProperty("id", Math.max(deptId, 1));
            dept.addProperty("name", name);
            dept.addProperty("parent_id", 0);
            JsonArray departments = new JsonArray();
            departments.add(dept);
            enterprise.addProperty("qz_id", HomeHandlers.nextId(enterprises, "qz_id"));
            enterprise.addProperty("qz_name", name);
            enterprise.addProperty("short_name", name);
            enterprise.addProperty("qz_type", "1");
            enterprise.addProperty("isActive", 1);
            enterprise.add("departments", departments);
            enterprises.add(enterprise);
            join(user, enterprise.get("qz_id").getAsInt(), dept.get("id").getAsInt(), 1);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** Makes the user a member of the enterprise; its first enterprise becomes the current one. */
    private static void join(JsonObject user, int qzId, int deptId, int isAdmin) {
        JsonArray memberships = AccountHandlers.memberships(user);
        synchronized (user) {
            memberships.add(AccountHandlers.membership(qzId, deptId, isAdmin));
            if (user.get("qz_id").getAsInt() == 0) {
                user.addProperty("qz_id", qzId);
                user.addProperty("dept_id", deptId);
                user.addProperty("isadmin", isAdmin);
            }
        }
    }

    /**
     * The enterprise administrator grants a user's application to join (done in the enterprise's console,
     * outside the app): the application ends and the user is a member of the top department.
     */
    public static void grant(Store store, String loginName, int qzId) {
        end(store, loginName, qzId);
        addMember(store, loginName, qzId);
    }

    /** The enterprise administrator refuses a user's application (in the console): the application ends. */
    public static void refuse(Store store, String loginName, int qzId) {
        end(store, loginName, qzId);
    }

    private static void end(Store store, String loginName, int qzId) {
        JsonObject user = store.userByLogin(loginName);
        JsonArray applies = store.list("apply");
        synchronized (applies) {
            for (Iterator<JsonElement> it = applies.iterator(); it.hasNext(); ) {
                JsonObject a = it.next().getAsJsonObject();
                if (a.get("user_id").getAsInt() == user.get("user_id").getAsInt() && a.get("qz_id").getAsInt() == qzId) {
                    it.remove();
                    return;
                }
            }
        }
        throw new IllegalStateException("no application of " + loginName + " to " + qzId);
    }

    /** The enterprise a user's pending application is to (the first one), as the console lists it. */
    public static int appliedTo(Store store, String loginName) {
        JsonObject user = store.userByLogin(loginName);
        for (JsonElement e : store.list("apply")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("user_id").getAsInt() == user.get("user_id").getAsInt()) return a.get("qz_id").getAsInt();
        }
        throw new IllegalStateException("no application of " + loginName);
    }

    /**
     * The enterprise administrator adds a registered user to the enterprise's top department (in the
     * enterprise's console, outside the app).
     */
    public static void addMember(Store store, String loginName, int qzId) {
        JsonObject user = store.userByLogin(loginName);
        JsonObject enterprise = store.enterprise(qzId);
        int deptId = 0;
        for (JsonElement d : enterprise.getAsJsonArray("departments")) {
            if (d.getAsJsonObject().get("parent_id").getAsInt() == 0) deptId = d.getAsJsonObject().get("id").getAsInt();
        }
        if (AccountHandlers.membershipOf(user, qzId) == null) join(user, qzId, deptId, 0);
    }

    private JsonObject newUser(String phone, String realName, String password) throws Failure {
        if (realName.trim().isEmpty() || password.isEmpty()) throw new Failure(40008, "请填写姓名和密码");
        if (userByPhone(phone) != null) throw new Failure(40002, "该手机号已注册");
        useVerified(phone, REGISTER);
        JsonArray users = store.seed.getAsJsonArray("users");
        synchronized (users) {
            JsonObject user = new JsonObject();
            int id = HomeHandlers.nextId(users, "user_id");
            user.addProperty("user_id", id);
            user.addProperty("muid", String.valueOf(id));
            user.addProperty("loginName", phone);
            user.addProperty("password", password);
            user.addProperty("uname", realName.trim());
            user.addProperty("email", "");
            user.addProperty("mobile", phone);
            user.addProperty("qz_id", 0);
            user.addProperty("dept_id", 0);
            user.addProperty("isadmin", 0);
            users.add(user);
            return user;
        }
    }

    private JsonObject cancelApply(Request request) throws Failure {
        JsonObject user = store.user(request);
        // cancel_apply sends qzId, the drawer's company_revoke qzid.
        String qzId = request.get("qzId", request.get("qzid", ""));
        String member = request.get("member_id", "");
        JsonArray applies = store.list("apply");
        synchronized (applies) {
            for (Iterator<JsonElement> it = applies.iterator(); it.hasNext(); ) {
                JsonObject a = it.next().getAsJsonObject();
                // The drawer names the member by user id, the audit screen by muid.
                if (a.get("qz_id").getAsString().equals(qzId) && a.get("user_id").getAsInt() == user.get("user_id").getAsInt()
                        && (a.get("muid").getAsString().equals(member) || a.get("user_id").getAsString().equals(member))) {
                    it.remove();
                    return HttpStandIn.ok(new JsonObject());
                }
            }
        }
        throw new Failure(30010, "没有该申请");
    }

    private JsonObject changePassword(Request request) throws Failure {
        String phone = request.get("phone", "");
        String password = request.get("password", "");
        JsonObject user = userByPhone(phone);
        if (user == null) throw new Failure(40003, "该手机号未注册");
        if (password.isEmpty()) throw new Failure(40009, "请输入新密码");
        useVerified(phone, RESET);
        user.addProperty("password", password);
        return HttpStandIn.ok(new JsonObject());
    }

    /**
     * The seed's experience account of the role (userType 1 sales manager, 2 salesman), logged in, for a visitor
     * whose phone passed its experience code; none other is made.
     */
    private JsonObject experienceUser(Request request) throws Failure {
        useVerified(request.get("mobile", ""), EXPERIENCE);
        JsonObject user = experience(request.get("userType", ""));
        if (user == null) throw new Failure(40004, "体验账号不存在");
        JsonObject enterprise = store.enterprise(user.get("qz_id").getAsInt());
        JsonObject data = new JsonObject();
        for (String k : new String[]{"muid", "user_id", "uname", "email", "mobile", "loginName", "isadmin", "qz_id"}) {
            data.add(k, user.get(k));
        }
        data.addProperty("qzname", enterprise == null ? "" : enterprise.get("short_name").getAsString());
        data.addProperty("is_active", enterprise == null ? 0 : enterprise.get("isActive").getAsInt());
        data.addProperty("qzQcShow", 0);
        data.addProperty("needVerifyCode", "0");
        data.addProperty("avatar_middle", "");
        data.addProperty("access_token", store.newToken(user));
        data.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("sn", UUID.randomUUID().toString().substring(0, 8));
        return HttpStandIn.ok(data);
    }

    /** The seed user behind the experience account entry {userType, loginName} of the role, or null. */
    private JsonObject experience(String userType) {
        if (!store.seed.has("experience_users")) return null;
        for (JsonElement e : store.seed.getAsJsonArray("experience_users")) {
            JsonObject x = e.getAsJsonObject();
            if (!x.get("userType").getAsString().equals(userType)) continue;
            return store.userByLogin(x.get("loginName").getAsString());
        }
        return null;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonElement u : store.seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("mobile").getAsString().equals(phone) || user.get("loginName").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }
}
