// Stand-in for the JUMP IM client library (org.jump, not served by any registry): the exceptions
// its connection throws. Written from the calls in com.galnovex.sns.
package org.jump;

public class JUMPException extends Exception {

    private static final long serialVersionUID = 1L;

    public JUMPException(String message) {
        super(message);
    }

    public JUMPException(String message, Throwable cause) {
        super(message, cause);
    }

    public JUMPException(Throwable cause) {
        super(cause);
    }

    /** The connection is not open (or was closed) when a packet was to be sent. */
    public static class NotConnectedException extends JUMPException {
        private static final long serialVersionUID = 1L;

        public NotConnectedException() {
            super("Client is not, or no longer, connected");
        }
    }

    /** No reply arrived within the packet reply timeout. */
    public static class NoResponseException extends JUMPException {
        private static final long serialVersionUID = 1L;

        public NoResponseException() {
            super("No response received within packet reply timeout");
        }
    }

    /** login() on a connection that is already authenticated. */
    public static class AlreadyLoggedInException extends JUMPException {
        private static final long serialVersionUID = 1L;

        public AlreadyLoggedInException() {
            super("Client is already logged in");
        }
    }
}
