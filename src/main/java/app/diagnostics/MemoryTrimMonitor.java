/*
 * Receives the system's memory trim callbacks for the whole application and reports each one as a
 * MemoryReport. register attaches the single shared INSTANCE to an Application. On each
 * onTrimMemory call, the monitor turns the new trim level and the process's last recorded trim
 * level into names with describeTrimLevel, then sends them with the current heap total. The
 * configuration-change and low-memory callbacks do nothing.
 */
package app.diagnostics;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Build;

import java.text.DecimalFormat;

public class MemoryTrimMonitor implements ComponentCallbacks2 {
    public static MemoryTrimMonitor INSTANCE = new MemoryTrimMonitor();

    public static void register(Application app) {
        try {
            // Unregistering first means that calling register twice leaves INSTANCE registered
            // only once. Any exception here, for example from removing a callback that was never
            // added, is ignored.
            app.unregisterComponentCallbacks(INSTANCE);
        } catch (Exception e) {
        }
        app.registerComponentCallbacks(INSTANCE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(final int level) {
        try {
            // When the UI becomes hidden, buffered data is flushed before the report is built.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                BufferFlusher.flush();
            }
            // 在每次内存变化时，将上一次的内存变化情况和机内存使用状态上报
            int lastLevel = -1;
            // getMyMemoryState is used only on API 16 and above. On older devices lastLevel stays
            // -1, which describeTrimLevel reports as "NA".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(info);
                lastLevel = info.lastTrimLevel;
            }

            Runtime runtime = Runtime.getRuntime();
            DecimalFormat df = new DecimalFormat("#.##");
            // Total heap in MB with at most two decimals. For example, 52,000,000 bytes is
            // 49.5911… MB, which gives "49.59", and 50,331,648 bytes gives "48".
            String memAppTotal = String.valueOf(df.format((runtime.totalMemory()/1024.0/1024.0)));

            MemoryReport.create(this.describeTrimLevel(level),
                                this.describeTrimLevel(lastLevel),
                                memAppTotal).send();
        } catch (Exception e) {
        }
    }

    public String describeTrimLevel(int trimLevel) {
        switch (trimLevel) {
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                return "TRIM_MEMORY_BACKGROUND";
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                return "TRIM_MEMORY_COMPLETE";
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                return "TRIM_MEMORY_UI_HIDDEN";
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                return "TRIM_MEMORY_RUNNING_CRITICAL";
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                return "TRIM_MEMORY_RUNNING_LOW";
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                return "TRIM_MEMORY_RUNNING_MODERATE";
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                return "TRIM_MEMORY_MODERATE";
            // Any level without a case here, such as -1, maps to "NA".
            default:
                return "NA";
        }
    }
}
