// Stand-in for the JUMP IM client library (org.jump): queues the incoming packets its filter accepts
// (here: the replies to one sent packet) until the caller takes them.
package org.jump;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.error.ErrorPacket;

import org.jump.filter.JumpPacketFilter;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PacketCollector {

    private final JUMPConnection connection;
    private final JumpPacketFilter filter;
    private final LinkedBlockingQueue<JumpPacket> queue = new LinkedBlockingQueue<JumpPacket>();
    private volatile boolean cancelled;

    PacketCollector(JUMPConnection connection, JumpPacketFilter filter) {
        this.connection = connection;
        this.filter = filter;
    }

    void processPacket(JumpPacket packet) {
        if (!cancelled && filter.accept(packet)) {
            queue.offer(packet);
        }
    }

    public JumpPacketFilter getPacketFilter() {
        return filter;
    }

    /** Waits up to timeout ms; null when nothing came. */
    @SuppressWarnings("unchecked")
    public <P extends JumpPacket> P nextResult(long timeout) {
        try {
            return (P) queue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public <P extends JumpPacket> P nextResultOrThrow() throws JUMPException {
        return nextResultOrThrow(JUMPConfiguration.getDefaultPacketReplyTimeout());
    }

    /**
     * The next reply, waiting up to timeout ms. No reply throws NoResponseException; an error reply
     * throws a JUMPException carrying the server's code and text. The collector is cancelled either way.
     */
    public <P extends JumpPacket> P nextResultOrThrow(long timeout) throws JUMPException {
        try {
            P result = nextResult(timeout);
            if (result == null) {
                throw new JUMPException.NoResponseException();
            }
            if (result instanceof ErrorPacket) {
                ErrorPacket error = (ErrorPacket) result;
                throw new JUMPException(error.getCode() + " " + error.getMessage());
            }
            return result;
        } finally {
            cancel();
        }
    }

    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            connection.removePacketCollector(this);
        }
    }
}
