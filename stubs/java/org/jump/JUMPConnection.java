// Stand-in for the JUMP IM client library (org.jump, not served by any registry): the client side of
// the JUMP protocol (13-byte header + JSON body, see com.galnovex.uap.sns.protocol). This abstract part
// keeps the listeners, reply collectors and the scheduler and dispatches incoming packets; the
// transport is JUMPTCPConnection. Only the members com.galnovex.sns calls.
package org.jump;

import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import org.jump.filter.JumpPacketFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public abstract class JUMPConnection {

    protected final ConnectionConfiguration config;

    protected final CopyOnWriteArrayList<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();

    private final Map<PacketListener, JumpPacketFilter> packetListeners = new ConcurrentHashMap<PacketListener, JumpPacketFilter>();

    private final CopyOnWriteArrayList<PacketCollector> collectors = new CopyOnWriteArrayList<PacketCollector>();

    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "JUMP Connection Executor");
            t.setDaemon(true);
            return t;
        }
    };

    /** Listeners run one after another off the reader thread, so a listener may wait for a reply. */
    private final ExecutorService listenerExecutor = Executors.newSingleThreadExecutor(DAEMON);

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(DAEMON);

    protected JUMPConnection(ConnectionConfiguration config) {
        this.config = config;
    }

    public ConnectionConfiguration getConfiguration() {
        return config;
    }

    public abstract void connect() throws Exception;

    public abstract void disconnect();

    public abstract void login(String user, String token, String resource) throws Exception;

    public abstract void loginAnonymously() throws Exception;

    public abstract boolean isConnected();

    public abstract boolean isAuthenticated();

    /** The full id of the logged-in user, null before login. */
    public abstract String getUser();

    public abstract void sendPacket(JumpPacket packet) throws JUMPException.NotConnectedException;

    /**
     * Registers a collector for the replies to packet (same packet id) and sends it.
     */
    public PacketCollector createPacketCollectorAndSend(JumpPacket packet) throws JUMPException.NotConnectedException {
        final String id = packet instanceof BasicJumpPacket ? ((BasicJumpPacket) packet).getId() : null;
        PacketCollector collector = new PacketCollector(this, new JumpPacketFilter() {
            @Override
            public boolean accept(JumpPacket reply) {
                return id != null && reply instanceof BasicJumpPacket && id.equals(((BasicJumpPacket) reply).getId());
            }
        });
        collectors.add(collector);
        try {
            sendPacket(packet);
        } catch (JUMPException.NotConnectedException e) {
            collector.cancel();
            throw e;
        }
        return collector;
    }

    void removePacketCollector(PacketCollector collector) {
        collectors.remove(collector);
    }

    public void addPacketListener(PacketListener listener, JumpPacketFilter filter) {
        if (listener == null) {
            throw new NullPointerException("Packet listener is null.");
        }
        packetListeners.put(listener, filter);
    }

    public boolean removePacketListener(PacketListener listener) {
        return listener != null && packetListeners.remove(listener) != null;
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return scheduler.schedule(runnable, delay, unit);
    }

    /** Called by the transport for each packet read: feeds the reply collectors, then the listeners. */
    protected void processIncomingPacket(final JumpPacket packet) {
        if (packet == null) {
            return;
        }
        for (PacketCollector collector : collectors) {
            collector.processPacket(packet);
        }
        for (final Map.Entry<PacketListener, JumpPacketFilter> entry : packetListeners.entrySet()) {
            JumpPacketFilter filter = entry.getValue();
            if (filter == null || filter.accept(packet)) {
                listenerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            entry.getKey().processPacket(packet);
                        } catch (Exception e) {
                            // a failing listener must not stop the others
                        }
                    }
                });
            }
        }
    }
}
