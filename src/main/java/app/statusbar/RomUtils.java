/*
 * Classifies the device by its lowercased Build.MANUFACTURER into one of six int constants and
 * answers status-bar questions from that type and the SDK level. Each predicate calls romType()
 * again, so nothing is cached. Most predicates test one type or one API bound, isSpecialRom
 * combines both, and isOtherSupported always returns false.
 */
package app.statusbar;

import android.os.Build;

import java.util.Locale;

/** Which vendor ROM the device runs (by manufacturer) and what its status bar supports. */
public class RomUtils {
    public static final int OTHER = 0;
    public static final int MIUI = 1;
    public static final int COLOR_OS = 2;
    public static final int FUNTOUCH = 3;
    public static final int FLYME = 7;
    public static final int EMUI = 8;

    public static int romType() {
        // A null manufacturer becomes the empty string and falls to the default branch;
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (maker) {
            case "xiaomi":
                return MIUI;
            case "oppo":
                return COLOR_OS;
            case "vivo":
                return FUNTOUCH;
            case "meizu":
                return FLYME;
            // Two manufacturer names map to the same type.
            case "huawei":
            case "honor":
                return EMUI;
            // Any unlisted manufacturer, including the empty string, gives OTHER (0).
            default:
                return OTHER;
        }
    }

    public static boolean isRomType(int type) {
        return romType() == type;
    }

    public static boolean isMiui() {
        return isRomType(MIUI);
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isMeizuSupported() {
        return isRomType(FLYME);
    }

    public static boolean isMiuiSupported() {
        return isMiui();
    }

    public static boolean isMarshmallowSupported() {
        return isMarshmallow();
    }

    public static boolean isOtherSupported() {
        return false;
    }

    public static boolean isTranslucentBlocked() {
        // True only below API 19.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static boolean isSpecialRom() {
        // Both conditions must hold: on a device of this type, API 19 gives true and API 21 gives
        // false.
        return isRomType(EMUI) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreoRestricted() {
        return isRomType(FUNTOUCH);
    }

    public static boolean isLowApiRom() {
        return isRomType(COLOR_OS);
    }
}
