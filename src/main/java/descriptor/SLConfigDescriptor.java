/*
 * Parses descriptor tag 0x06 into one unsigned byte, the predefined value, and encodes it back as
 * a fixed three-byte record. Equality and hashing depend only on that byte.
 */
package descriptor;

import java.nio.ByteBuffer;

import bitio.BitReader;
import bitio.BitWriter;

@Descriptor(tags = { 0x06 })
public class SLConfigDescriptor extends BaseDescriptor {
    public int predefined;

    @Override
    public void parse(ByteBuffer allData) {
        predefined = BitReader.readUInt8(allData);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SLConfigDescriptor.class != o.getClass()) return false;

        SLConfigDescriptor that = (SLConfigDescriptor) o;

        return predefined == that.predefined;

    }

    public int hashCode() {
        return predefined;
    }

    public String toString() {
        return "SLConfigDescriptor{" +
                "predefined=" + predefined +
                '}';
    }

    // Three bytes: the tag, a length byte of 1, and the one payload byte, matching what encode
    // writes.
    public int getSize() {
        return 3;
    }

    // Writes tag 6, length 1, then predefined, so a predefined value of 2 gives the bytes 06 01
    // 02.
    public ByteBuffer encode() {
        ByteBuffer bb = ByteBuffer.allocate(3);
        BitWriter.writeUInt8(bb, 6);
        BitWriter.writeUInt8(bb, 1);
        BitWriter.writeUInt8(bb, predefined);
        return bb;
    }

    public void setPredefined(int predefined) {
        this.predefined = predefined;
    }
}
