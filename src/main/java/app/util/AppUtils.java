/*
 * Static helpers around the running application: system services, package details, current-process
 * detection, system settings screens and bundled assets or raw resources. The service getters and
 * the resource readers go through the BaseApplication singleton, while the other helpers use the
 * Context passed in. The process name is cached in a shared static field after the first
 * successful lookup. The package and resource lookups catch their failures and return null, an
 * empty string or a default instead of throwing.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.core.app.NotificationManagerCompat;

import helper.AppHelper;

import com.dravano.platform.base.BaseApplication;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 应用工具
 */
public class AppUtils {

    /**
     * These service getters, like getVibrator below, cast the result of getSystemService on the
     * application instance and return it as is, null included.
     */
    public static ActivityManager getActivityManager() {
        return (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager() {
        TelephonyManager manager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return manager;
    }

    public static SensorManager getSensorManager() {
        return (SensorManager) BaseApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Cache filled by getProcessName; while it is null or empty, each call repeats the lookup.
     */
    public static String sProcessName;

    /**
     * 获取APP名字，即 label
     */
    public static String getAppName(Context context) {
        // A label given as literal text rather than a string resource leaves labelRes at 0, so
        // getString throws; that and any other failure are printed and yield null.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    public static AppHelper getAppConfig(Context context) {
        return BaseApplication.getHelper(context);
    }

    /**
     * Get the application version name
     */
    public static String getVersionName(Context context) {
        String versionName;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Throwable e) {
            Logger2.error("AppUtils", "getVersionName error:" + e.getMessage());
            versionName = "1.0.0";
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        int vc = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            // Reads the deprecated int versionCode; any failure is logged and leaves 0.
            vc = packageInfo.versionCode;
        } catch (Throwable e) {
            Logger2.error("AppUtils", "getVersionCode error" + e.getMessage());
        }
        return vc;
    }

    /**
     * 获取PackageName
     */
    public static String getPackageName2(Context context) {
        // Starts from the context's package name and keeps it if the PackageManager lookup fails
        // or returns null.
        String result = context.getPackageName();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                result = pi.packageName;
            }
        } catch (Throwable e) {
          Logger2.error("AppUtils", "getPackageName error" + e.getMessage());
        }
        return result;

    }


    public static String getMetaData(Context context, String key) {
        String ret = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metadata bundle or key gives an empty string; other values are
            // stringified, e.g. an integer 5 becomes "5". Only NameNotFoundException is caught.
            Object v = (applicationInfo.metaData != null) ? applicationInfo.metaData.get(key) : null;
            ret = (v != null) ? String.valueOf(v) : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 获取当前进程名称
     *
     * @return 进程名称
     */
    @SuppressWarnings("deprecation")
    public static String getProcessName() {
        // Returns the cached name once set, so only the first successful lookup queries
        // ActivityManager.
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }

        try {
            ActivityManager am = getActivityManager();
            if (am != null) {
                int pid = android.os.Process.myPid();
                // If the scan throws or finds no process with this pid, the field keeps its old
                // value, which is returned.
                for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        sProcessName = process.processName;
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
        }

        return sProcessName;
    }

    /**
     * 判断当前进程是否为应用主进程
     */
    public static boolean isMainProcess() {
        // By default the main process is named after the package, so any other process, or a null
        // name from a failed lookup, yields false.
        return BaseApplication.getInstance().getPackageName().equals(getProcessName());
    }

    public static boolean areNotificationsEnabled2(Context context) {
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /**
     * Delegates to areNotificationsEnabled2, which reads the app-level switch via
     * NotificationManagerCompat.
     */
    public static boolean isNotificationEnabled(Context context) {
        return areNotificationsEnabled2(context);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Needed because the context may be a non-Activity one, such as the application, which
        // cannot start an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * 打开App设置
     */
    public static void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's name targets its own details screen.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        localIntent.setData(uri);
        context.startActivity(localIntent);
    }


    public static Vibrator getVibrator() {
        return (Vibrator) BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**
     * read file from assets
     */
    public static byte[] readAssetBytes(@NonNull String file) {
        // Any failure, including a missing asset, gives null; the stream is handed to closeQuietly
        // even when open failed and it is still null.
        InputStream inputStream = null;
        try {
            inputStream = BaseApplication.getInstance().getAssets().open(file);
            return StreamUtils.readBytes(inputStream);
        } catch (Throwable e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
    }

    /**
     * read file from res/raw/filename
     */
    public static byte[] readRawBytes(@RawRes int id) {
        InputStream inputStream = null;
        try {
            inputStream = BaseApplication.getInstance().getResources().openRawResource(id);
            return StreamUtils.readBytes(inputStream);
        } catch (Throwable e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
    }

    /**
     * read file from res/raw/filename
     */
    public static String readRawText(@RawRes int id) {
        // Decodes the raw resource's bytes as UTF-8, passing null through when reading failed.
        final byte[] bytes = readRawBytes(id);
        if (bytes == null) {
            return null;
        } else {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

}
