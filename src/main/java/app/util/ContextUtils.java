/*
 * Reports whether a Context still belongs to a live Activity. An Activity, or a ContextWrapper
 * whose base context is an Activity, counts as alive unless it is finishing or destroyed. Any
 * other context, such as an application context, is treated as alive.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtils {

    /**
     * 获取当前activity是否存活
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isContextValid(Context context) {
        return isAlive(context);
    }

    public static boolean isAlive(Context context) {
        if (context instanceof Activity) {
            return !isFinishedOrDestroyed((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper ctxWrapper = (ContextWrapper) context;
            // Only one level of wrapping is unwrapped, so a wrapper around another wrapper falls
            // through to true.
            if (ctxWrapper.getBaseContext() instanceof Activity) {
                return !isFinishedOrDestroyed((Activity) ctxWrapper.getBaseContext());
            }
        }
        return true;
    }

    public static boolean isFinishedOrDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        } else {
            return activity.isFinishing() || activity.isDestroyed();
        }
    }
}
