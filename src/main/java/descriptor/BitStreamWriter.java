package descriptor;

import java.nio.ByteBuffer;

/** Writes big-endian bit fields into a buffer; a started byte is taken from it at once. */
public final class BitStreamWriter {
    private final ByteBuffer buffer;
    private final int initialPos;
    private int position;

    public BitStreamWriter(ByteBuffer buffer) {
        this.buffer = buffer;
        this.initialPos = buffer.position();
    }

    public void write(int value, int count) {
        for (int i = count - 1; i >= 0; i--, position++) {
            int at = initialPos + position / 8;
            int b = position % 8 == 0 ? 0 : buffer.get(at) & 0xFF;
            buffer.put(at, (byte) (b | ((value >> i) & 1) << (7 - position % 8)));
        }
        buffer.position(initialPos + (position + 7) / 8);
    }
}
