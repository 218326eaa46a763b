// Stand-in for the JUMP IM client library (org.jump): result of each keep-alive ping.
package org.jump;

public interface PingFailedListener {

    void pingFailed();

    void pingSuccess();
}
