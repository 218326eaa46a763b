// Stand-in for the JUMP IM client library (org.jump, not served by any registry): JUMP over a TCP
// (or SSL) socket. Packets are written as the 13-byte header + JSON body made by the protocol's own
// encoder (com.galnovex.uap.sns.protocol.parser), with a rising sequence id, and read by the
// protocol's JumpReader thread; each read packet goes to the reply collectors and packet listeners.
package org.jump.tcp;

import com.galnovex.uap.sns.protocol.JumpEventListener;
import com.galnovex.uap.sns.protocol.JumpReader;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.auth.AuthPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.auth.NonSASLAuthPacket;
import com.galnovex.uap.sns.protocol.packet.error.ErrorPacket;
import com.galnovex.uap.sns.protocol.packet.error.StreamErrorPacket;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacketBuilder;
import com.galnovex.uap.sns.protocol.parser.ParserFactory;

import org.jump.ConnectionConfiguration;
import org.jump.ConnectionListener;
import org.jump.JUMPConnection;
import org.jump.JUMPException;
import org.jump.proxy.ProxyInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocketFactory;

/**
 * connect() must come before either login: it opens a plain or SSL socket with a 30-second timeout
 * and starts a JumpReader whose events feed processIncomingPacket. Each login sends its auth
 * packet through a reply collector and blocks for the answer. It then stores the full id,
 * optionally sends an online presence packet, and tells the listeners. sendPacket writes each
 * encoded packet while holding a lock on the output stream, so concurrent sends do not interleave.
 * A write failure, stream error, stream end or reader shutdown all go through the synchronized
 * shutdown(), so only the first of them closes the socket and notifies the connection listeners.
 */
public class JUMPTCPConnection extends JUMPConnection {

    private static final int CONNECT_TIMEOUT = 30000;

    private volatile Socket socket;
    private volatile OutputStream out;
    private volatile JumpReader reader;
    private volatile boolean connected;
    private volatile boolean authenticated;
    private volatile String user;
    private final AtomicInteger sequence = new AtomicInteger();

    public JUMPTCPConnection(ConnectionConfiguration config) {
        super(config);
    }

    @Override
    public synchronized void connect() throws Exception {
        if (connected) {
            return;
        }
        Socket s;
        ProxyInfo proxy = config.getProxyInfo();
        if (proxy != null && proxy.getProxyType() == ProxyInfo.ProxyType.SSL) {
            s = SSLSocketFactory.getDefault().createSocket();
        } else {
            s = new Socket();
        }
        try {
            s.connect(new InetSocketAddress(config.getHost(), config.getPort()), CONNECT_TIMEOUT);
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            throw new JUMPException("Could not connect to " + config.getHost() + ":" + config.getPort(), e);
        }
        socket = s;
        out = s.getOutputStream();
        final JumpReader r = new JumpReader(s.getInputStream(), new ReaderEvents());
        reader = r;
        connected = true;
        r.startup();
        for (ConnectionListener l : connectionListeners) {
            l.connected(this);
        }
    }

    @Override
    public void login(String user, String token, String resource) throws Exception {
        if (!connected) {
            throw new JUMPException.NotConnectedException();
        }
        if (authenticated) {
            throw new JUMPException.AlreadyLoggedInException();
        }
        AuthPacket auth = new AuthPacket(user, token, resource);
        AuthPacket reply = createPacketCollectorAndSend(auth).nextResultOrThrow();
        afterAuth(reply.getTo() != null ? reply.getTo() : user + "/" + resource);
    }

    @Override
    public void loginAnonymously() throws Exception {
        if (!connected) {
            throw new JUMPException.NotConnectedException();
        }
        if (authenticated) {
            throw new JUMPException.AlreadyLoggedInException();
        }
        NonSASLAuthPacket reply = createPacketCollectorAndSend(new NonSASLAuthPacket()).nextResultOrThrow();
        afterAuth(reply.getTo());
    }

    private void afterAuth(String fullId) throws JUMPException.NotConnectedException {
        user = fullId;
        authenticated = true;
        if (config.isSendPresence()) {
            sendPacket(PresencePacketBuilder.buildOnlinePacket());
        }
        for (ConnectionListener l : connectionListeners) {
            l.authenticated(this);
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public void sendPacket(JumpPacket packet) throws JUMPException.NotConnectedException {
        OutputStream o = out;
        if (!connected || o == null) {
            throw new JUMPException.NotConnectedException();
        }
        byte[] bytes = ParserFactory.getDefaultEncoder().encode(sequence.incrementAndGet(), packet);
        try {
            synchronized (o) {
                o.write(bytes);
                o.flush();
            }
        } catch (IOException e) {
            closeOnError(e);
            throw new JUMPException.NotConnectedException();
        }
    }

    @Override
    public void disconnect() {
        if (shutdown()) {
            for (ConnectionListener l : connectionListeners) {
                l.connectionClosed();
            }
        }
    }

    /** Closes the socket once; true for the call that closed it. */
    private synchronized boolean shutdown() {
        if (!connected) {
            return false;
        }
        connected = false;
        authenticated = false;
        if (reader != null) {
            reader.shutdown();
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        out = null;
        return true;
    }

    private void closeOnError(Exception e) {
        if (shutdown()) {
            for (ConnectionListener l : connectionListeners) {
                l.connectionClosedOnError(e);
            }
        }
    }

    private class ReaderEvents implements JumpEventListener {

        @Override
        public void packetReceived(JumpPacket packet, int packetSize) {
            processIncomingPacket(packet);
        }

        @Override
        public void onStreamError(StreamErrorPacket packet) {
            closeOnError(new JUMPException(packet.getMessage() != null ? packet.getMessage() : "stream error"));
        }

        @Override
        public void errorPacketReceived(ErrorPacket packet) {
            // error replies reach their collectors through packetReceived
        }

        @Override
        public void streamEndPacketReveived() {
            disconnect();
        }

        @Override
        public void exceptionCaught(Throwable exception) {
            if (exception instanceof IOException) {
                JumpReader r = reader;
                if (r != null) {
                    r.shutdown();
                }
                closeOnError(new JUMPException(exception));
            }
        }

        @Override
        public void readerShutdown() {
            closeOnError(new JUMPException("connection closed by server"));
        }
    }
}
