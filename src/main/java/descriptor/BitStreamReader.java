package descriptor;

import java.nio.ByteBuffer;

/** Reads big-endian bit fields from a buffer; whole bytes read are consumed from it. */
public final class BitStreamReader {
    private final ByteBuffer buffer;
    private final int initialPos;
    private int position;

    public BitStreamReader(ByteBuffer buffer) {
        this.buffer = buffer;
        this.initialPos = buffer.position();
    }

    public int read(int count) {
        int result = 0;
        for (int i = 0; i < count; i++, position++) {
            int b = buffer.get(initialPos + position / 8) & 0xFF;
            result = result << 1 | (b >> (7 - position % 8)) & 1;
        }
        buffer.position(initialPos + (position + 7) / 8);
        return result;
    }
}
