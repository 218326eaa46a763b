// Stand-in for the JUMP IM client library (org.jump): connection life-cycle callbacks.
package org.jump;

public interface ConnectionListener {

    void connected(JUMPConnection connection);

    void authenticated(JUMPConnection connection);

    void connectionClosed();

    void connectionClosedOnError(Exception e);

    void reconnectingIn(int seconds);

    void reconnectionSuccessful();

    void reconnectionFailed(Exception e);
}
