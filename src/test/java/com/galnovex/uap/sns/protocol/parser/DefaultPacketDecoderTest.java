/*
 * Builds JUMP frames by hand and checks the protocol's decoder and encoder against them. The frame
 * helper lays out a 13-byte header (byte 0 left zero, two opcode bytes, a big-endian body length,
 * version 01 00 and a big-endian sequence id), then the body. One test reads a message frame
 * through Jump and re-encodes it, one sends a gzipped receipt body, and one breaks the length
 * field and expects the decoder to throw.
 */
package com.galnovex.uap.sns.protocol.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnovex.uap.sns.protocol.Jump;
import com.galnovex.uap.sns.protocol.packet.Header;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** The JUMP frame (13-byte header + JSON body) as the protocol's own decoder and encoder read and write it. */
public class DefaultPacketDecoderTest {

    /**
     * The length is taken from body.length, so the header agrees with the body unless a caller
     * overwrites a byte afterwards, as the size test does.
     */
    private static byte[] frame(int op1, int op2, byte[] body, int seq) {
        byte[] f = new byte[13 + body.length];
        f[1] = (byte) op1;
        f[2] = (byte) op2;
        // Length in big-endian order: a 70-byte body gives bytes 00 00 00 46 at offsets 3 to 6.
        f[3] = (byte) (body.length >>> 24);
        f[4] = (byte) (body.length >>> 16);
        f[5] = (byte) (body.length >>> 8);
        f[6] = (byte) body.length;
        f[7] = 0x01;
        f[8] = 0x00;
        // The sequence id is big-endian too: seq 7 gives 00 00 00 07, the same layout the encoder
        // check below expects for 9.
        f[9] = (byte) (seq >>> 24);
        f[10] = (byte) (seq >>> 16);
        f[11] = (byte) (seq >>> 8);
        f[12] = (byte) seq;
        System.arraycopy(body, 0, f, 13, body.length);
        return f;
    }

    @Test
    public void decodesAMessageFrameAndEncodesItBackToTheSameLayout() throws Exception {
        byte[] body = "{\"id\":\"m1\",\"from\":\"alice.a.e@im/android\",\"to\":\"bob.a.e@im\",\"content\":\"你好\",\"contentType\":2}"
                .getBytes(StandardCharsets.UTF_8);
        byte[] frame = frame(0x10, 0x10, body, 7);

        JumpPacket packet = new Jump(new ByteArrayInputStream(frame)).readPacket();
        MessagePacket m = (MessagePacket) packet;
        assertEquals("m1", m.getId());
        assertEquals("bob.a.e@im", m.getTo());
        assertEquals("你好", m.getContent());
        assertEquals(2, m.getContentType());

        // Re-encoded with sequence 9; the header getters then read the 13 front bytes, and the
        // size field must equal what is left after them.
        byte[] encoded = ParserFactory.getDefaultEncoder().encode(9, m);
        assertEquals(Header.OpCode.MESSAGE, Header.getOpcodeFromPacket(encoded));
        assertEquals(encoded.length - 13, Header.getPacketSize(encoded));
        assertArrayEquals(new byte[] {0x01, 0x00}, Header.getVersion(encoded));
        assertArrayEquals(new byte[] {0, 0, 0, 9}, Header.getSequenceId(encoded));
        MessagePacket again = (MessagePacket) ParserFactory.getDefaultDecoder().decode(encoded);
        assertEquals("你好", again.getContent());
        assertEquals("m1", again.getId());
    }

    @Test
    public void decodesAGzippedReceiptBody() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        // Only the body is compressed; the header stays plain, and decode without a strategy is
        // expected to inflate it into the receipt fields.
        gz.write("{\"id\":\"m1\",\"state\":1,\"sessionVersion\":42}".getBytes(StandardCharsets.UTF_8));
        gz.close();
        byte[] frame = frame(0x10, 0x02, out.toByteArray(), 1);

        MessageReceiptsPacket r = (MessageReceiptsPacket) ParserFactory.getDefaultDecoder().decode(frame);
        assertEquals("m1", r.getId());
        assertEquals(Integer.valueOf(1), r.getState());
        assertEquals(42L, r.getSessionVersion());
    }

    @Test
    public void rejectsAFrameWhoseSizeFieldDisagreesWithItsBody() {
        byte[] frame = frame(0x00, 0x02, "{}".getBytes(StandardCharsets.UTF_8), 1);
        frame[6] = 5; // header says 5 body bytes, 2 follow
        try {
            // With CompressStrategy.none the two body bytes are taken as they are, and the
            // expected message names the 2 bytes that actually follow the header.
            ParserFactory.getDefaultDecoder().decode(frame, CompressStrategy.none);
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("packet size is 2"));
            return;
        }
        // Reached only if decode returned without throwing; any other exception type escapes and
        // fails the test as well.
        throw new AssertionError("a broken frame was accepted");
    }
}
