/*
 * Keeps one shared instance with two fields, the last click time and a last key string. Static
 * accessors take that instance as an argument. aspectOf and obtain return the same instance. The
 * time has two getter/setter name pairs and the string has six, all on the same two fields, so a
 * write through any name is read back through every other. The fields are not volatile and nothing
 * here synchronizes them.
 */
package aspect;

/** The click aspect's one instance: what the last accepted click was and when it came. */
public class AspectState {
    /**
     * Created when the class loads, so every caller shares this one object.
     */
    private static final AspectState instance = new AspectState();
    private long lastClickTime;
    private String lastKey;

    public static AspectState aspectOf() {
        return instance;
    }

    public static AspectState obtain() {
        return instance;
    }

    public static String getTag() {
        // Returns a constant and reads no state.
        return "ClickAspect";
    }

    public static long getLastClickTime(AspectState state) {
        return state.lastClickTime;
    }

    public static void setLastClickTime(AspectState state, long time) {
        state.lastClickTime = time;
    }

    public static long getLastTime(AspectState state) {
        return state.lastClickTime;
    }

    /**
     * Writes the same field as setLastClickTime.
     */
    public static void setLastTime(AspectState state, long time) {
        state.lastClickTime = time;
    }

    public static String getLastKey(AspectState state) {
        return state.lastKey;
    }

    public static void setLastKey(AspectState state, String key) {
        state.lastKey = key;
    }

    public static String getLastClickMark(AspectState state) {
        return state.lastKey;
    }

    /**
     * Writes the same field as setLastKey and replaces whatever any other setter stored there.
     */
    public static void setLastClickMark(AspectState state, String key) {
        state.lastKey = key;
    }

    public static String getLastCallKey(AspectState state) {
        return state.lastKey;
    }

    public static void setLastCallKey(AspectState state, String key) {
        state.lastKey = key;
    }

    public static String getLastMethodName(AspectState state) {
        return state.lastKey;
    }

    public static void setLastMethodName(AspectState state, String name) {
        state.lastKey = name;
    }

    public static String getLastSignature(AspectState state) {
        return state.lastKey;
    }

    public static void setLastSignature(AspectState state, String signature) {
        state.lastKey = signature;
    }

    public static String getLastMessage(AspectState state) {
        return state.lastKey;
    }

    public static void setLastMessage(AspectState state, String message) {
        state.lastKey = message;
    }
}
