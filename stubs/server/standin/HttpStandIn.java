/*
 * Stand-in for the app's own HTTP server (no such server can be had here). It listens on localhost, answers
 * the paths that res/values/urls.xml and utils/Constants name ({hostname}/crm/<key>, {hostname}/api/<name>)
 * with the envelope {"error_code":0,"error_description":"","data":...}, and serves what it stores: the
 * enterprise, departments and users of seed.json, and what the app creates.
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

public class HttpStandIn {

    /** The port that string host_name_production names. */
    public static final int PORT = 18080;

    /** A handler answers one key; it returns the whole reply body, or throws Failure. */
    public interface Handler {
        JsonObject handle(Request request) throws Failure;
    }

    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its key (last path segment), query and form fields, the JSON of field "param" merged in. */
    public static class Request {
        public final String key;
        public final Map<String, String> fields = new HashMap<>();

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
    private HttpServer server;

    public HttpStandIn(Store store) {
        this.store = store;
        new AccountHandlers(store).register(this);
        new HomeHandlers(store).register(this);
        new RegisterHandlers(store).register(this);
        new PeopleHandlers(store).register(this);
        new CustomerHandlers(store).register(this);
        new TaskHandlers(store).register(this);
        new BusinessHandlers(store).register(this);
        new ClueHandlers(store).register(this);
    }

    public void on(String key, Handler handler) {
        handlers.put(key, handler);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            Request request = parse(exchange);
            Handler handler = handlers.get(request.key);
            if (handler == null) throw new Failure(404, "接口不存在: " + request.key);
            reply = handler.handle(request);
        } catch (Failure f) {
            reply = new JsonObject();
            reply.addProperty("error", true);
            reply.addProperty("error_code", f.code);
            reply.addProperty("error_description", f.getMessage());
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.addProperty("error_code", 500);
            reply.addProperty("error_description", "服务器错误: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(path.substring(path.lastIndexOf('/') + 1));
        putForm(request.fields, exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            putMultipart(request.fields, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            putForm(request.fields, new String(body, StandardCharsets.UTF_8));
        }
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

    /** Text parts become fields; a file part is kept under its field name as "file:<name>:<size>". */
    private static void putMultipart(Map<String, String> fields, byte[] body, String boundary) {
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

        public String newToken(JsonObject user) {
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, user);
            return token;
        }
    }
}
