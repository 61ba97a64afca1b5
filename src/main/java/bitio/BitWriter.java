/*
 * Writes the low 8 or 16 bits of an int into a ByteBuffer, most significant byte first.
 */
package bitio;

import java.nio.ByteBuffer;

public final class BitWriter {
    public static void writeUInt8(ByteBuffer bb, int i) {
        bb.put((byte) (i & 0xFF));
    }

    public static void writeUInt16(ByteBuffer bb, int i) {
        // For 0x12345, the bytes written are 0x23 then 0x45; bits above 16 are dropped.
        writeUInt8(bb, (i >> 8) & 0xFF);
        writeUInt8(bb, i & 0xFF);
    }
}
