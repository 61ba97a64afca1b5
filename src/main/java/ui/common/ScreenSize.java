/*
 * Static display helpers. The width is read from the system metrics once; dpToPx uses the given
 * context's density, or the system density when no context is given.
 */
package ui.common;

import android.content.Context;
import android.content.res.Resources;

/** Screen width and dp-to-px conversion (density of the given context, else of the system). */
public class ScreenSize {
    /**
     * Set once when the class loads, so a later rotation or resize doesn't change it; screenWidth
     * copies it at that same moment.
     */
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenWidth = width;

    public static int getScreenWidth() {
        return width;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5f before the cast rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        // Alias of dpToPx(context, dp).
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
