/*
 * Application base that keeps a static instance, tracks whether any activity is visible and
 * exposes main-thread helpers. attachBaseContext stores the instance before onCreate, which
 * registers lifecycle callbacks, initialises the SDK, fills AppInfo with device and app details
 * and applies the saved locale. The callbacks count started activities to flip the static
 * background flag and appState and to notify lifecycleCallback, which posts the new state on
 * RxBus. They also push and remove activities in ActivityStackManager.
 */
package com.dravano.platform.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import activity.ActivityStackManager;

import app.config.AppInfo;
import app.diagnostics.AppContext;
import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import app.util.AppUtils;
import app.util.DeviceUtils;
import util.LocaleUtils;

import com.dravano.platform.entity.AppStateInfo;

import state.AppStateListener;

import helper.AppHelper;

import bus.RxBus;

import java.util.Objects;

public class BaseApplication extends Application {

    public static BaseApplication instance;
    public AppHelper helper;

    /**
     * Both callbacks run after appState has been updated, so the posted AppStateInfo carries 1 on
     * background and 0 on foreground.
     */
    public AppStateListener lifecycleCallback = new AppStateListener() {
        @Override
        public void onBackground() {
            RxBus.getDefault().post(new AppStateInfo(appState));
        }

        @Override
        public void onForeground() {
            RxBus.getDefault().post(new AppStateInfo(appState));
        }
    };

    public static boolean background = false;
    public static int appState = 0;  //0在前台，1 在后台
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns its argument, so it can be used inline.
     */
    public static boolean setBackground(boolean background) {
        BaseApplication.background = background;
        return background;
    }

    public static Application getInstance() {
        // Throws NullPointerException with this message if called before attachBaseContext has
        // run.
        return Objects.requireNonNull(instance, "please inherit BaseApplication or call setApplication.");
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static AppHelper getHelper(Context context) {
        // A null context falls back to the static instance; the application context must be a
        // BaseApplication or the cast throws ClassCastException. The helper is created on first
        // use and cached on the application.
        BaseApplication baseApplication = (BaseApplication) (context == null ? getInstance() : context)
                .getApplicationContext();
        AppHelper manager = baseApplication.helper;
        if (manager == null) {
            manager = baseApplication.createHelper();
            baseApplication.helper = manager;
        }
        return manager;
    }

    public static boolean isBackground() {
        return background;
    }

    public static boolean isForeground() {
        return !background;
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once; from any other thread it is posted to the
        // main looper and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void setFirstLanguage(@Nullable String language) {
        PrefsUtil.putValues(
                CacheItem.firstLanguage().withValue(language));
    }

    /**
     * Stores the app language, which requests send as the "accept-language" header.
     *
     * @param language String
     */
    public static void setAppLanguage(@Nullable String language) {
        // Persists the language and mirrors it into AppInfo.appLanguage.
        PrefsUtil.putValues(CacheItem.appLanguage().withValue(language));
        AppInfo.appLanguage = language;
    }

    public static synchronized void registerForegroundCallback(@NonNull Application application,
            AppStateListener listener) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts activities between onStart and onStop; only the change from 0 to 1 reports
            // foreground and only 1 to 0 reports background. Example: A starts (1, foreground), B
            // starts (2), A stops (1), B stops (0, background).
            public int startedCount = 0;

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManager.getInstance().push(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount == 0) {
                    setBackground(true);
                    appState = 1;
                    if (listener != null) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedCount == 0) {
                    setBackground(false);
                    appState = 0;
                    if (listener != null) {
                        listener.onForeground();
                    }
                }
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate so getInstance works from the earliest point, including
        // code run by content providers.
        instance = this;
    }

    public void initAppInfo(Context context) {
        // The version code is stored as a string, and the channel comes from the CHANNEL_VALUE
        // manifest meta-data.
        AppInfo.versionCode = String.valueOf(AppUtils.getVersionCode(context));
        AppInfo.versionName = AppUtils.getVersionName(context);
        AppInfo.osVersion = DeviceUtils.getOsVersion();
        AppInfo.deviceId = DeviceUtils.getDeviceIdOrUniqueId(context);
        AppInfo.channel = AppUtils.getMetaData(context, "CHANNEL_VALUE");
        AppInfo.packageName = AppUtils.getPackageName2(context);
        AppInfo.brand = DeviceUtils.getBrand();
        AppInfo.model = DeviceUtils.getModel();
        AppInfo.systemLanguage = DeviceUtils.getLanguage();
        AppInfo.country = DeviceUtils.getCountryCode();
    }

    public void initSdk() {
        AppContext.init(this, "YOUR_APP_ID");
    }

    public final AppHelper createHelper() {
        return new AppHelper(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale because a configuration change can reset it to the system
        // locale.
        LocaleUtils.updateLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so that activities started after onCreate are counted and stacked.
        registerForegroundCallback(this, lifecycleCallback);
        initSdk();
        initAppInfo(this);
        LocaleUtils.updateLocale(this);
    }
}
