/*
 * Reads unsigned big-endian values from a ByteBuffer and advances its position.
 */
package bitio;

import java.nio.ByteBuffer;

public final class BitReader {
    public static int readUInt8(ByteBuffer bb) {
        // The mask turns a signed byte such as -1 into 255.
        return bb.get() & 0xFF;
    }

    public static int readUInt16(ByteBuffer bb) {
        // The left read runs first: bytes 0x12 then 0x34 give 0x1234.
        return (readUInt8(bb) << 8) + readUInt8(bb);
    }
}
