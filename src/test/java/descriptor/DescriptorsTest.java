/*
 * Round-trip and parse tests of descriptor classes that read from a ByteBuffer, where parse takes
 * the tag apart from the body.
 */
package descriptor;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class DescriptorsTest {

    @Test
    public void slConfigEncodesWhatItParsesAndItsSizeMatches() {
        SLConfigDescriptor d = new SLConfigDescriptor();
        d.setPredefined(0xF2);
        ByteBuffer bytes = d.encode();
        assertEquals(d.getSize(), bytes.position());
        // flip lets the buffer be read back from the start. The first byte is passed as the tag,
        // masked so values above 0x7F stay positive.
        bytes.flip();
        SLConfigDescriptor read = new SLConfigDescriptor();
        read.parse(bytes.get() & 0xFF, bytes);
        assertEquals(0xF2, read.predefined);
        assertEquals(1, read.getSizeOfInstance());
        assertEquals(d, read);
        assertEquals(0, bytes.remaining());
    }

    @Test
    public void profileLevelAndUnknownDescriptorsReadTheirBodies() {
        ProfileLevelIndicationDescriptor p = new ProfileLevelIndicationDescriptor();
        // 0xFE must come back as 254, not as the signed byte -2.
        p.parse(0x14, ByteBuffer.wrap(new byte[]{1, (byte) 0xFE}));
        assertEquals(0xFE, p.profileLevelIndex);

        // The parse consumes all 21 bytes while data keeps 19, starting with the byte 9, so two
        // bytes come before the body.
        ByteBuffer bb = ByteBuffer.wrap(new byte[]{(byte) 0x80, 0x13, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        UnknownDescriptor u = new UnknownDescriptor();
        u.parse(0x40, bb);
        assertEquals(19, u.getSizeOfInstance());
        assertEquals(19, u.data.remaining());
        assertEquals(9, u.data.get(0));
        assertEquals(0x40, u.tag);
        assertEquals(21, bb.position());
    }
}
