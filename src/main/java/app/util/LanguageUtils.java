package app.util;

import android.app.Application;

import util.LocaleUtils;

/**
 * Applies the app language saved in the preferences to the application's resources.
 */
public final class LanguageUtils {

    public static void applyLanguage(Application application) {
        LocaleUtils.updateLocale(application);
    }
}
