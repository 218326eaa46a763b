/*
 * Starts the stand-in servers on localhost once per JVM: the app's HTTP server (HttpStandIn) with the seed
 * of seed.json beside this file.
 */
package standin;

import java.io.File;

public final class StandIns {

    private static HttpStandIn http;

    private StandIns() {
    }

    public static synchronized HttpStandIn start() throws Exception {
        if (http == null) {
            http = new HttpStandIn(new HttpStandIn.Store(new File("stubs/server/standin/seed.json")));
            http.start();
        }
        return http;
    }
}
