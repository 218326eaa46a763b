/*
 * Part of the stand-in HTTP server (see HttpStandIn): a customer's addresses and phones and the places the
 * address pickers offer. A customer's address/phone list (get_custom_address_list: ID) and which of them is
 * the default (set_custom_default_address: param {"data": {id, addressType, typeFlag 1 address / 2 phone}})
 * work on the AddressList of the stored customer (records of kind "customer", written by CustomerHandlers).
 * The place searches (customer_address_list: Lng/Lat, search, page, city, district; customer_address_recommend
 * and customer_other_address_list: address; customer_position_adjust: data {Key, Lng, Lat, page}) have no map
 * place service behind them: they search the places the server knows, i.e. the located addresses of the
 * enterprise's customers (named by the customer) and the places of its signs (records of kind "sign").
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.HttpStandIn.Failure;
import standin.HttpStandIn.Request;
import standin.HttpStandIn.Store;

class CustomerPlaceHandlers {

    /** How far from a point a place counts as nearby (metres), and the places of one page (the lists page by 20). */
    static final double NEARBY = 2000;
    static final int ROWS = 20;

    private final Store store;

    CustomerPlaceHandlers(Store store) {
        this.store = store;
    }

    void register(HttpStandIn server) {
        server.on("get_custom_address_list", this::addressList);
        server.on("set_custom_default_address", this::setDefault);
        server.on("customer_address_list", request -> {
            JsonObject user = store.user(request);
            int page = Integer.parseInt(request.get("page", "1"));
            List<JsonObject> found = search(user, request.get("Lng", ""), request.get("Lat", ""), request.get("search", ""),
                    request.get("city", ""), request.get("district", ""));
            JsonObject data = new JsonObject();
            data.add("list", page(found, page));
            return HttpStandIn.ok(data);
        });
        server.on("customer_address_recommend", this::recommend);
        server.on("customer_other_address_list", this::recommend);
        server.on("customer_position_adjust", request -> {
            JsonObject user = store.user(request);
            String raw = request.get("data", "{}");
            JsonObject near = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
            if (number(text(near, "Lat")) == null || number(text(near, "Lng")) == null) throw new Failure(40031, "定位失败，请重新定位");
            int page = near.has("page") ? Math.max(1, near.get("page").getAsInt()) : 1;
            JsonObject data = new JsonObject();
            data.add("data", page(search(user, text(near, "Lng"), text(near, "Lat"), text(near, "Key"), "", ""), page));
            return HttpStandIn.ok(data);
        });
    }

    /** The customer's addresses and phones as AddressOrPhoneObject reads them. */
    private JsonObject addressList(Request request) throws Failure {
        JsonObject c = customer(store.user(request), request.get("ID", ""));
        JsonArray list = new JsonArray();
        for (JsonObject a : entries(c)) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"AddressType", "Tel", "Address", "Lat", "Lng", "IsDefaultAddress", "IsDefaultTel"}) {
                if (a.has(k)) v.add(k, a.get(k));
            }
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return HttpStandIn.ok(data);
    }

    /** Makes the customer's address (typeFlag 1) or phone (2) of a type its default; only its owner may, not in the high seas. */
    private JsonObject setDefault(Request request) throws Failure {
        JsonObject user = store.user(request);
        String raw = request.get("data", "");
        if (!raw.startsWith("{")) throw new Failure(40010, "参数错误");
        JsonObject data = JsonParser.parseString(raw).getAsJsonObject();
        JsonObject c = customer(user, text(data, "id"));
        if (c.get("OwnerID").getAsInt() != user.get("user_id").getAsInt()) throw new Failure(40301, "只有负责人可以修改");
        if (c.has("IsPool") && "1".equals(c.get("IsPool").getAsString())) throw new Failure(40302, "公海客户不能修改");
        boolean phone = "2".equals(text(data, "typeFlag"));
        String field = phone ? "Tel" : "Address", flag = phone ? "IsDefaultTel" : "IsDefaultAddress";
        String type = text(data, "addressType");
        synchronized (store.list("customer")) {
            JsonObject chosen = null;
            for (JsonObject a : entries(c)) {
                if (text(a, "AddressType").equals(type) && !text(a, field).isEmpty()) chosen = a;
            }
            if (chosen == null) throw new Failure(40404, phone ? "该电话不存在" : "该地址不存在");
            for (JsonObject a : entries(c)) a.addProperty(flag, a == chosen ? 1 : 0);
        }
        return HttpStandIn.ok(new JsonObject());
    }

    /** Known places whose name or address holds the typed address (or that the typed address holds). */
    private JsonObject recommend(Request request) throws Failure {
        JsonObject user = store.user(request);
        String address = request.get("address", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : places(user)) {
            String a = text(p, "Address");
            if (address.isEmpty() || a.contains(address) || address.contains(a) || text(p, "AddrName").contains(address)) found.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("list", page(found, 1));
        return HttpStandIn.ok(data);
    }

    /**
     * Known places within NEARBY metres of lng/lat (nearest first) when a point is given, else in the city and
     * district; with a key, only those whose name or address holds it.
     */
    private List<JsonObject> search(JsonObject user, String lng, String lat, String key, String city, String district) {
        Double x = number(lng), y = number(lat);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : places(user)) {
            String a = text(p, "Address");
            if (!key.isEmpty() && !a.contains(key) && !text(p, "AddrName").contains(key)) continue;
            if (x != null && y != null) {
                double d = distance(y, x, number(text(p, "Lat")), number(text(p, "Lng")));
                if (d > NEARBY) continue;
                p.addProperty("distance", d);
            } else if (!city.isEmpty() && !a.contains(city) || !district.isEmpty() && !a.contains(district)) {
                continue;
            }
            found.add(p);
        }
        if (x != null && y != null) found.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
        for (JsonObject p : found) p.remove("distance");
        return found;
    }

    /** The located places of the enterprise: its customers' addresses (named by the customer) and its signs' places. */
    private List<JsonObject> places(JsonObject user) {
        Map<String, JsonObject> places = new LinkedHashMap<>();
        for (JsonElement e : store.list("customer")) {
            JsonObject c = e.getAsJsonObject();
            if (!HomeHandlers.sameQz(c, user)) continue;
            List<JsonObject> addresses = entries(c);
            addresses.add(c);
            for (JsonObject a : addresses) place(places, text(c, "Name"), a);
        }
        for (JsonElement e : store.list("sign")) {
            JsonObject s = e.getAsJsonObject();
            if (HomeHandlers.sameQz(s, user)) place(places, text(s, "AddrName"), s);
        }
        return new ArrayList<>(places.values());
    }

    private static void place(Map<String, JsonObject> places, String name, JsonObject from) {
        String address = text(from, "Address");
        if (address.isEmpty() || number(text(from, "Lat")) == null || number(text(from, "Lng")) == null) return;
        JsonObject p = new JsonObject();
        p.addProperty("AddrName", name.isEmpty() ? address : name);
        p.addProperty("Address", address);
        p.addProperty("Lat", text(from, "Lat"));
        p.addProperty("Lng", text(from, "Lng"));
        places.putIfAbsent(p.get("AddrName").getAsString() + "\n" + address, p);
    }

    private static JsonArray page(List<JsonObject> all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(1, page) - 1) * ROWS; i < all.size() && i < Math.max(1, page) * ROWS; i++) out.add(all.get(i));
        return out;
    }

    /** The entries of a customer's AddressList. */
    static List<JsonObject> entries(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        if (c.has("AddressList") && c.get("AddressList").isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray("AddressList")) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject customer(JsonObject user, String id) throws Failure {
        for (JsonElement e : store.list("customer")) {
            JsonObject c = e.getAsJsonObject();
            if (HomeHandlers.sameQz(c, user) && c.get("ID").getAsString().equals(id)) return c;
        }
        throw new Failure(40401, "客户不存在");
    }

    /** A coordinate, or null when missing or unset (0, Double.MIN_VALUE as the location SDK gives it). */
    private static Double number(String s) {
        try {
            double d = Double.parseDouble(s);
            return d == 0 || Math.abs(d) < 1e-300 || Double.isNaN(d) ? null : d;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }
}
