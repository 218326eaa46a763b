// Stand-in for the Bambuser broadcaster SDK's AmrEncoder (com.bambuser.broadcaster), a native
// (device-level) AMR-NB speech codec that no registry serves. This plain stand-in lets the voice
// recorder run: it accepts 16-bit PCM and writes no AMR frames (encode returns 0 bytes), so a
// recording made through it holds only the AMR file header.
package com.bambuser.broadcaster;

public class AmrEncoder {

    public AmrEncoder() {
    }

    /**
     * @return the number of bytes written to out (always 0 here: no codec on this host)
     */
    public int encode(byte[] pcm, int pcmOffset, int pcmLength, byte[] out, int outOffset) {
        if (pcm == null || out == null || pcmOffset < 0 || pcmLength < 0 || pcmOffset + pcmLength > pcm.length) {
            throw new IllegalArgumentException("bad buffer");
        }
        return 0;
    }
}
