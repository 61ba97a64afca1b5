package ui.common;

import android.app.Activity;
import android.view.View;

import com.dravano.platform.R;

import app.statusbar.StatusBarUtils;
import app.util.DeviceUtils;
import dimen.DimenUtils;

/**
 * Immersive screens: the status bar turns transparent with dark icons over the page, and a given
 * title bar is pushed down by the status bar's height (screens call it under several names);
 * checkNetwork tells the user when the device is offline.
 */
public class FsNetworkUtils {

    public static void setImmersive(Activity activity, View titleBar) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StatusBarUtils.setTranslucentStatus(activity);
        StatusBarUtils.setDarkModeForActivity(activity);
        if (titleBar != null) {
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + DimenUtils.getStatusBarHeight(activity.getWindow()),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public static void setImmersive(Activity activity) {
        setImmersive(activity, null);
    }

    public static void applyImmersive(Activity activity, View titleBar) {
        setImmersive(activity, titleBar);
    }

    public static void applyStatusBar(Activity activity, View titleBar) {
        setImmersive(activity, titleBar);
    }

    public static void initStatusBar(Activity activity, View titleBar) {
        setImmersive(activity, titleBar);
    }

    public static void setStatusBar(Activity activity, View titleBar) {
        setImmersive(activity, titleBar);
    }

    public static void checkNetwork(Activity activity) {
        if (activity != null && !DeviceUtils.isNetworkConnected()) {
            CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_net_error));
        }
    }

    public static void check(Activity activity) {
        checkNetwork(activity);
    }

    public static void showLoading(Activity activity) {
        setImmersive(activity, null);
    }

    public static void showLoading(Activity activity, View titleBar) {
        setImmersive(activity, titleBar);
    }
}
