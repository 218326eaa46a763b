// Stand-in for the JUMP IM client library (org.jump): keep-alive. Every interval seconds a PingPacket
// goes to the server; its reply (same id) counts as success, no reply within the reply timeout as failure.
package org.jump;

import com.galnovex.uap.sns.protocol.packet.ping.PingPacket;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PingManager {

    private static final Map<JUMPConnection, PingManager> INSTANCES = new WeakHashMap<JUMPConnection, PingManager>();

    private final JUMPConnection connection;
    private final CopyOnWriteArrayList<PingFailedListener> listeners = new CopyOnWriteArrayList<PingFailedListener>();
    private int pingInterval = -1;
    private ScheduledFuture<?> nextPing;

    private PingManager(JUMPConnection connection) {
        this.connection = connection;
    }

    public static synchronized PingManager getInstanceFor(JUMPConnection connection) {
        if (connection == null) {
            throw new IllegalArgumentException("connection is null");
        }
        PingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    /** Seconds between pings; a value <= 0 stops pinging. */
    public synchronized void setPingInterval(int seconds) {
        pingInterval = seconds;
        schedule();
    }

    public int getPingInterval() {
        return pingInterval;
    }

    public void registerPingListener(PingFailedListener listener) {
        listeners.add(listener);
    }

    public void clearPingListener() {
        listeners.clear();
    }

    private synchronized void schedule() {
        if (nextPing != null) {
            nextPing.cancel(false);
            nextPing = null;
        }
        if (pingInterval > 0) {
            nextPing = connection.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (PingManager.this) {
                        nextPing = null;
                    }
                    pingServer();
                }
            }, pingInterval, TimeUnit.SECONDS);
        }
    }

    /** Sends one ping now and reports the result; then the next ping is scheduled. */
    public boolean pingServer() {
        boolean ok = false;
        if (connection.isAuthenticated()) {
            try {
                connection.createPacketCollectorAndSend(new PingPacket()).nextResultOrThrow();
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            for (PingFailedListener l : listeners) {
                if (ok) {
                    l.pingSuccess();
                } else {
                    l.pingFailed();
                }
            }
        }
        // listeners may have set a new interval (which rescheduled already)
        synchronized (this) {
            if (nextPing == null) {
                schedule();
            }
        }
        return ok;
    }
}
