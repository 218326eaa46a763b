// Stand-in for the JUMP IM client library (org.jump): global settings (reply timeout).
package org.jump;

public final class JUMPConfiguration {

    private static volatile int defaultPacketReplyTimeout = 5000;

    private JUMPConfiguration() {
    }

    public static int getDefaultPacketReplyTimeout() {
        return defaultPacketReplyTimeout;
    }

    /** Milliseconds a PacketCollector waits for a reply; values <= 0 are ignored. */
    public static void setDefaultPacketReplyTimeout(int timeout) {
        if (timeout > 0) {
            defaultPacketReplyTimeout = timeout;
        }
    }
}
