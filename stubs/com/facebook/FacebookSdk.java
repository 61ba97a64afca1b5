// Stand-in for the Facebook SDK's FacebookSdk (facebook-core, left out of the build): keeps the app id and debug settings.
package com.facebook;

import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

/**
 * Only stores values: sdkInitialize keeps the context but, unlike the SDK, reads no manifest app
 * id.
 */
public final class FacebookSdk {
    private static String applicationId;
    private static Context applicationContext;
    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    @Deprecated
    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
