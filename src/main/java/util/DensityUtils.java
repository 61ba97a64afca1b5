package util;

import android.content.Context;

/**
 * dp to pixels for the screen's density.
 */
public final class DensityUtils {

    public static int dp2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
