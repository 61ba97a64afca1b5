/*
 * Parses an AVC decoder configuration record from a ByteBuffer, checks the parsed fields and the
 * computed size, and checks that write reproduces the input byte for byte. A second case parses a
 * copy cut short before the High-profile extension fields.
 */
package media.avc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.ByteBuffer;

import org.junit.Test;

public class AvcDecoderConfigRecordTest {

    /**
     * A 24-byte record that the assertions below read as profile 100, with one SPS, one PPS and
     * one SPS extension.
     */
    private static final byte[] HIGH_PROFILE = {
            1, 100, 0, 31, (byte) 0xFF, (byte) 0xE1, 0, 4, 0x67, 0x64, 0, 0x1F, 1, 0, 2, 0x68, (byte) 0xEE,
            (byte) 0xFD, (byte) 0xF8, (byte) 0xF8, 1, 0, 1, 0x6D};

    @Test
    public void parsesAHighProfileRecordAndWritesTheSameBytes() {
        ByteBuffer in = ByteBuffer.wrap(HIGH_PROFILE);
        AvcDecoderConfigRecord r = new AvcDecoderConfigRecord(in);
        // The constructor consumes the whole buffer and leaves nothing unread.
        assertEquals(0, in.remaining());
        assertEquals(100, r.avcProfileIndication);
        assertEquals(3, r.lengthSizeMinusOne);
        assertEquals(1, r.spsList.size());
        assertArrayEquals(new byte[]{0x67, 0x64, 0, 0x1F}, r.spsList.get(0));
        assertArrayEquals(new byte[]{0x68, (byte) 0xEE}, r.ppsList.get(0));
        assertEquals(1, r.chromaFormat);
        assertEquals(0, r.bitDepthLumaMinus8);
        assertEquals(1, r.spsExtList.size());
        assertEquals(HIGH_PROFILE.length, r.size());
        // size() matched the input length just above, so this buffer is exactly large enough for
        // write to fill it.
        ByteBuffer out = ByteBuffer.allocate((int) r.size());
        r.write(out);
        assertArrayEquals(HIGH_PROFILE, out.array());
    }

    @Test
    public void aHighProfileRecordCutBeforeItsExtensionHasNone() {
        // Keeps only the first 17 bytes, so the record ends where the extension fields would
        // begin.
        byte[] cut = new byte[17];
        System.arraycopy(HIGH_PROFILE, 0, cut, 0, 17);
        AvcDecoderConfigRecord r = new AvcDecoderConfigRecord(ByteBuffer.wrap(cut));
        assertFalse(r.hasExts);
        // With no extension read, chromaFormat keeps -1 and size counts just the 17 bytes present.
        assertEquals(-1, r.chromaFormat);
        assertEquals(17, r.size());
    }
}
