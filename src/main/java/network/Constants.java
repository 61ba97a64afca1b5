package network;

/**
 * <pre>
 *     desc   : 常量等
 * </pre>
 */
public class Constants {

    /**
     * Mutable, and empty until something assigns them.
     */
    public static String primary="";

    public static String secondary="";
}
