/*
 * Applies the language saved in preferences to a context and records the language in effect in
 * AppInfo.appLanguage. Callers should use the returned context, which differs from the argument
 * only when a saved language exists.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

import app.config.AppInfo;
import app.prefs.CacheItem;
import app.prefs.PrefsUtil;

public class LocaleUtils {

    public static Context updateLocale(Context context) {
        String language = PrefsUtil.getValue(CacheItem.appLanguage());
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // With no saved language, the first system locale is recorded and the context comes back
        // unchanged.
        if (TextUtils.isEmpty(language)) {
            AppInfo.appLanguage = config.getLocales().get(0).getLanguage();
            return context;
        }
        AppInfo.appLanguage = language;
        // Underscores are turned into hyphens before parsing, so a saved "zh_TW" is read as the
        // tag "zh-TW".
        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        Locale.setDefault(locale);
        config.setLocale(locale);
        // The context's existing resources are updated, and a new context built on the same
        // configuration is also returned.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
