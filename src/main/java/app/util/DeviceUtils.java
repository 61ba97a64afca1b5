/*
 * Static device queries and launchers: identifiers, connectivity and location state, SIM and
 * locale details, build fields, and intents for settings or a browser. getDeviceIdOrUniqueId
 * prefers the Android ID. Otherwise it falls back to a random ID persisted through PrefsUtil,
 * which stays stable across calls. Telephony access goes through AppUtils.getTelephonyManager.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import app.prefs.CacheItem;
import app.prefs.PrefsUtil;

import com.dravano.platform.base.BaseApplication;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class DeviceUtils {
    /**
     * 随机一个唯一ID号
     */
    public static String getUniqueId() {
        // The first call generates a 32-character hex UUID without dashes and stores it; later
        // calls return the stored value.
        String randomOaid = PrefsUtil.getValue(CacheItem.randomOaid());
        if (StringUtils.isNotEmpty(randomOaid)) {
            return randomOaid;
        } else {
            randomOaid = UUID.randomUUID().toString().replace("-", "");
            PrefsUtil.putValues(CacheItem.randomOaid().withValue(randomOaid));
            return randomOaid;
        }
    }

    @Nullable
    @SuppressWarnings("deprecation")
    public static String getImei() {
        String deviceId;
        // From API 29 this returns null without touching TelephonyManager.
        if (Build.VERSION.SDK_INT >= 29) {
            return null;
        }
        try {
            final TelephonyManager tm = AppUtils.getTelephonyManager();
            if (tm == null) {
                return null;
            } else {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
            deviceId = null;
        }
        return deviceId;
    }

    @SuppressLint("HardwareIds")
    @Nullable
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
    }

    @SuppressWarnings("deprecation")
    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on counts as enabled.
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    public static boolean isNetworkConnected() {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo net = cm.getActiveNetworkInfo();
                // Requires both isConnected and the CONNECTED state; a missing service, no active
                // network or any thrown error gives false.
                if (net != null && net.isConnected()) {
                    NetworkInfo.State state = net.getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        result = true;
                    }
                }
            }
        } catch (Throwable ignore) {

        }
        return result;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCountryCode() {
        // Prefers the SIM's country, then the first system locale's country, else an empty string.
        // Uppercasing with Locale.US keeps it locale-independent, e.g. "us" becomes "US".
        String countryCode = AppUtils.getTelephonyManager().getSimCountryIso();
        if (StringUtils.isEmpty(countryCode)) {
            countryCode = getLocale().getCountry();
        }
        if (StringUtils.isEmpty(countryCode)) {
            countryCode = "";
        }
        return countryCode.toUpperCase(Locale.US);
    }

    public static Locale getLocale() {
        final Locale locale;
        try {
            // Reads the system-wide configuration rather than the app's, taking the first locale;
            // any exception falls back to Locale.getDefault().
            final Configuration configuration = Resources.getSystem().getConfiguration();
            final LocaleListCompat localeList = ConfigurationCompat.getLocales(configuration);
            locale = localeList.get(0);
        } catch (Exception e) {
            return Locale.getDefault();
        }
        return locale;
    }

    /**
     * 获取 当前时区 ID，例如 "America/Los_Angeles"
     */
    public static String getTimeZoneId() {
        TimeZone timeZone = TimeZone.getDefault();
        return (timeZone != null) ? timeZone.getID() : "";
    }

    public static String getSimOperator2() {
        // Returns null unless the SIM is in the READY state; the operator string is then the
        // MCC+MNC code.
        if (!isSimReady()) {
            return null;
        }
        return AppUtils.getTelephonyManager().getSimOperator();
    }

    public static boolean isSimReady() {
        final TelephonyManager telephony = AppUtils.getTelephonyManager();
        // Compares against SIM_STATE_READY, so absent, locked or loading SIMs all count as not
        // ready.
        return telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getLanguage() {
        // Uses the deprecated single locale field of the system configuration, not getLocale().
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    public static String getPlaceholder() {
        return null;
    }

    /**
     * 获取设备id
     *
     * @return 由AndroidId和UUID决定
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdOrUniqueId(Context context) {
        // An empty or null Android ID falls back to getUniqueId's persisted random ID.
        String deviceId = getAndroidId(context);
        if (StringUtils.isEmpty(deviceId)) {
            return getUniqueId();
        } else {
            return deviceId;
        }
    }

    /**
     * 打开浏览器
     */
    public static void openUrl(Context context, String link) {
        // Sets no FLAG_ACTIVITY_NEW_TASK, unlike the settings launchers, so it depends on a
        // context that can start activities directly. A link no app handles throws
        // ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        context.startActivity(intent);
    }

    /**
     * 打开App设置
     */
    public static void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        // The literal is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, so this opens
        // the same screen as AppUtils.openAppSettings.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        localIntent.setData(uri);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(localIntent);
    }

}
