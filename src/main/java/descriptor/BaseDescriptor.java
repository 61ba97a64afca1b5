/*
 * Parses a descriptor's length header and hands the body to the subclass inside a size-limited
 * slice.
 */
package descriptor;

import java.nio.ByteBuffer;

import bitio.BitReader;

/** Descriptor header: one tag byte, then a size in 7-bit groups; parse(ByteBuffer) reads the body. */
public abstract class BaseDescriptor {
    public int tag;
    public int sizeOfInstance;
    public int sizeBytes;

    public int getSizeOfInstance() {
        return sizeOfInstance;
    }

    public abstract void parse(ByteBuffer bb);

    public final void parse(int tag, ByteBuffer bb) {
        this.tag = tag;
        // Example: with header bytes 0x81 0x10, the first byte gives 1 with its continue bit set.
        // The second gives 1 << 7 | 0x10 = 144 and stops, so sizeOfInstance is 144 and sizeBytes
        // is 2.
        int i = 0, tmp = BitReader.readUInt8(bb);
        sizeOfInstance = tmp & 0x7f;
        for (i++; (tmp >>> 7) == 1; i++) {
            tmp = BitReader.readUInt8(bb);
            sizeOfInstance = sizeOfInstance << 7 | tmp & 0x7f;
        }
        sizeBytes = i;
        // The slice starts right after the size bytes. If sizeOfInstance exceeds the bytes left,
        // limit throws.
        ByteBuffer detail = bb.slice();
        detail.limit(sizeOfInstance);
        parse(detail);
        // Skips exactly the declared body length, however much the subclass actually read.
        bb.position(bb.position() + sizeOfInstance);
    }
}
