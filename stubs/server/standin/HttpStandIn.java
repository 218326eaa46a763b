/*
 * Stand-in for the app's own HTTP server (no such server can be had here). It listens on localhost, answers
 * the paths that res/values/urls.xml and utils/Constants name ({hostname}/crm/<key>, {hostname}/api/<name>)
 * with the envelope {"error_code":0,"error_description":"","data":...}, and serves what it stores: the
 * enterprise, departments and users of seed.json, and what the app creates. A key it does not know is answered
 * with HTTP status 404 (and the envelope telling so).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpStandIn {

    /** The port that string host_name_production names. */
    public static final int PORT = 18080;

    /** A handler answers one key; it returns the whole reply body, or throws Failure. */
    public interface Handler {
        JsonElement handle(Request request) throws Failure;
    }

    /** A handler whose reply is not the envelope but bytes of one content type (an image). */
    public interface RawHandler {
        Raw handle(Request request) throws Failure;
    }

    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * One request: its key (last path segment), query and form fields, the JSON of field "param" merged in, and
     * the bytes of each file part by its field name.
     */
    public static class Request {
        public final String key;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The path and method (the IM REST calls name their objects in the path). */
        public String path, method;

        Request(String key) {
            this.key = key;
        }

        public String get(String name) {
            return fields.get(name);
        }

        public String get(String name, String otherwise) {
            String v = fields.get(name);
            return v == null || v.isEmpty() ? otherwise : v;
        }
    }

    public final Store store;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, RawHandler> rawHandlers = new ConcurrentHashMap<>();
    private HttpServer server;

    public HttpStandIn(Store store) {
        this.store = store;
        new AccountHandlers(store).register(this);
        new HomeHandlers(store).register(this);
        new RegisterHandlers(store).register(this);
        new PeopleHandlers(store).register(this);
        new CustomerHandlers(store).register(this);
        new TaskHandlers(store).register(this);
        new PersonalHandlers(store).register(this);
        new TalkHandlers(store).register(this);
        new FieldWorkHandlers(store).register(this);
        new RecordHandlers(store).register(this);
        new FeedHandlers(store).register(this);
        new LibraryHandlers(store).register(this);
        new HighSeaHandlers(store).register(this);
        new ContactHandlers(store).register(this);
        new PickerHandlers(store).register(this);
        new ScheduleHandlers(store).register(this);
        new CrmReportHandlers(store).register(this);
        new ChatHandlers(store).register(this);
        new BusinessHandlers(store).register(this);
        new ReportHandlers(store).register(this);
        new DailyHandlers(store).register(this);
        new ClueHandlers(store).register(this);
        new LifeCycleHandlers(store).register(this);
        new ContactClueHandlers(store).register(this);
        new CustomerMoreHandlers(store).register(this);
        new CustomerPlaceHandlers(store).register(this);
    }

    public void on(String key, Handler handler) {
        handlers.put(key, handler);
    }

    public void onRaw(String key, RawHandler handler) {
        rawHandlers.put(key, handler);
    }

    /** Requests being answered, and when the last one was: the launcher waits while replies are on their way. */
    private final AtomicInteger serving = new AtomicInteger();
    private volatile long lastServed;

    public boolean answering(long withinMs) {
        return serving.get() > 0 || System.currentTimeMillis() - lastServed < withinMs;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            serving.incrementAndGet();
            try {
                serve(exchange);
            } finally {
                lastServed = System.currentTimeMillis();
                serving.decrementAndGet();
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonElement reply;
        int status = 200;
        try {
            Request request = parse(exchange);
            RawHandler raw = rawHandlers.get(request.key);
            if (raw != null) {
                Raw r = raw.handle(request);
                exchange.getResponseHeaders().set("Content-Type", r.type);
                exchange.sendResponseHeaders(200, r.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(r.body);
                }
                return;
            }
            // the IM REST calls (/sysadmin/rest/...) name their objects all along the path: one handler takes them
            Handler handler = handlers.get(request.path.startsWith("/sysadmin/") ? "sysadmin" : request.key);
            if (handler == null) {
                status = 404;
                throw new Failure(404, "接口不存在: " + request.key);
            }
            reply = handler.handle(request);
        } catch (Failure f) {
            JsonObject error = new JsonObject();
            error.addProperty("error", true);
            error.addProperty("error_code", f.code);
            error.addProperty("error_description", f.getMessage());
            // the old ESN screens show a refusal by its tip level (MLog.showErrorByTipLevel: 2 toasts the description)
            error.addProperty("tip_level", 2);
            reply = error;
            // the IM SDK takes a refused REST call by its HTTP status, a download (a raw key) its refusal too
            String key = exchange.getRequestURI().getPath();
            if (key.startsWith("/sysadmin/") || rawHandlers.containsKey(key.substring(key.lastIndexOf('/') + 1))) {
                status = f.code >= 400 && f.code < 600 ? f.code : 400;
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", 500);
            error.addProperty("error_description", "服务器错误: " + e);
            reply = error;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(path.substring(path.lastIndexOf('/') + 1));
        request.path = path;
        request.method = exchange.getRequestMethod();
        putForm(request.fields, exchange.getRequestURI().getRawQuery());
        // the IM REST calls carry the IM token (the access token) in the Authorization header or a token field
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null) request.fields.putIfAbsent("access_token", authorization);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            putMultipart(request, body, type.substring(type.indexOf("boundary=") + 9));
        } else if (type != null && type.contains("json")) {
            request.fields.put("param", new String(body, StandardCharsets.UTF_8));
        } else {
            putForm(request.fields, new String(body, StandardCharsets.UTF_8));
        }
        if (request.fields.containsKey("token")) request.fields.putIfAbsent("access_token", request.fields.get("token"));
        String param = request.fields.get("param");
        if (param != null && param.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(param).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                request.fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return request;
    }

    private static void putForm(Map<String, String> fields, String form) throws UnsupportedEncodingException {
        if (form == null) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            fields.put(k, v);
        }
    }

    /**
     * Text parts become fields; a file part is kept under its field name as "file:<name>:<size>", and its bytes
     * in the request's files.
     */
    private static void putMultipart(Request request, byte[] body, String boundary) {
        Map<String, String> fields = request.fields;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            if (name == null) continue;
            String file = between(head, "filename=\"", "\"");
            fields.put(name, file != null ? "file:" + file + ":" + value.length()
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (file != null) request.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        if (i < 0) return null;
        int j = s.indexOf(to, i + from.length());
        return j < 0 ? null : s.substring(i + from.length(), j);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The envelope with data. */
    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", false);
        reply.addProperty("error_code", 0);
        reply.addProperty("error_description", "");
        reply.add("data", data);
        return reply;
    }

    /** What the server stores: the seed, the sessions, and records the app creates, per kind. */
    public static class Store {
        public final JsonObject seed;
        public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
        public final Map<String, JsonArray> records = new ConcurrentHashMap<>();
        public final Gson gson = new Gson();

        public Store(File seedFile) throws IOException {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }

        public JsonArray list(String kind) {
            return records.computeIfAbsent(kind, k -> new JsonArray());
        }

        /** The user of a token, or Failure 10001 (log in again), as the app's BaseApplication expects. */
        public JsonObject user(Request request) throws Failure {
            JsonObject session = sessions.get(request.get("access_token", ""));
            if (session == null) throw new Failure(10001, "登录已失效，请重新登录");
            return session;
        }

        public JsonObject userByLogin(String loginName) {
            for (JsonElement u : seed.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("loginName").getAsString().equals(loginName)) return u.getAsJsonObject();
            }
            return null;
        }

        public JsonObject enterprise(int qzId) {
            for (JsonElement e : seed.getAsJsonArray("enterprises")) {
                if (e.getAsJsonObject().get("qz_id").getAsInt() == qzId) return e.getAsJsonObject();
            }
            return null;
        }

        /** Sends a text message: kept as an "sms" record, and printed, as the phone would show it. */
        public void sms(String phone, String text) {
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("text", text);
            sms.addProperty("created", System.currentTimeMillis());
            list("sms").add(sms);
            System.out.println("SMS to " + phone + ": " + text);
        }

        public String newToken(JsonObject user) {
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, user);
            return token;
        }
    }
}
