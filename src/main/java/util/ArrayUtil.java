/*
 * Rounds a non-negative int up to the nearest power of two.
 */
package util;

public final class ArrayUtil {
    public static int roundToPowerOfTwo(int value) {
        if (value > 1 << 30) throw new IllegalArgumentException("There is no larger power of 2 int for value:" + value);
        if (value < 0) throw new IllegalArgumentException("Given value:" + value + ". Expecting value >= 0.");
        // For 5, 4 has 29 leading zeros, giving 1 << 3 = 8. For 0, -1 has none, and 1 << 32 wraps
        // to 1.
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
