/*
 * Reports whether the device runs API level 28 (Android 9) or later.
 */
package app.statusbar;

import android.os.Build;

public class ApiLevel {

    public static boolean isApi28OrLater() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return true;
        }
        return false;
    }

}
