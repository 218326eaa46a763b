/*
 * Starts the stand-in servers on localhost once per JVM: the app's HTTP server (HttpStandIn) with the seed
 * of seed.json beside this file, and the IM server (stubs.server.im.ImServer) on the port of res/values/im.xml,
 * which accepts as IM token the access token that the HTTP server gave the user at log-in.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

import stubs.server.im.ImServer;

public final class StandIns {

    /** The port that string im_server_port names. */
    public static final int IM_PORT = 18222;

    private static HttpStandIn http;
    private static ImServer im;

    private StandIns() {
    }

    public static synchronized HttpStandIn start() throws Exception {
        if (http == null) {
            http = new HttpStandIn(new HttpStandIn.Store(new File("stubs/server/standin/seed.json")));
            http.start();
            im = new ImServer(IM_PORT, "im.localhost");
            final HttpStandIn.Store store = http.store;
            for (JsonElement e : store.seed.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                im.addUser(user.get("muid").getAsString(), user.get("uname").getAsString(), null);
            }
            for (JsonElement a : store.seed.getAsJsonArray("users")) {
                for (JsonElement b : store.seed.getAsJsonArray("users")) {
                    JsonObject ua = a.getAsJsonObject(), ub = b.getAsJsonObject();
                    if (ua != ub && ua.get("qz_id").equals(ub.get("qz_id"))
                            && ua.get("user_id").getAsInt() < ub.get("user_id").getAsInt()) {
                        im.addContacts(ua.get("muid").getAsString(), ub.get("muid").getAsString());
                    }
                }
            }
            im.setTokenCheck((userId, token) -> {
                JsonObject session = store.sessions.get(token);
                return session != null && session.get("muid").getAsString().equals(userId);
            });
            im.start();
        }
        return http;
    }

    public static ImServer im() {
        return im;
    }
}
