/*
 * Maps status bytes to names; any code other than 1, 2 or 3, e.g. 0, gives NA.
 */
package app.diagnostics;

/** Transaction status codes: 1 success, 2 fail, 3 cancel. */
public final class StatusNames {
    public static String nameOf(byte status) {
        switch (status) {
            case 1: return "SUCCESS";
            case 2: return "FAIL";
            case 3: return "CANCEL";
            default: return "NA";
        }
    }
}
