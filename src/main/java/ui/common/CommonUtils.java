/*
 * Static UI helpers: application resources and strings, soft keyboard show and hide, tolerant
 * color parsing, gradient drawables, status bar text mode, and throttled toasts. The toast
 * throttle keeps its state in the two static fields, which every caller shares.
 */
package ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.dravano.platform.base.BaseApplication;

import app.statusbar.StatusBarUtils;
import app.util.TimeUtils;

public class CommonUtils {
    /**
     * Last toast text and the time it was shown, in epoch milliseconds; showToastThrottled reads
     * both and updates both.
     */
    public static long lastMessageTime = 0;
    public static String lastMessage = null;

    /**
     * 获取Resources
     *
     * @return Resources
     */
    public static Resources getResources2() {
        return BaseApplication.getInstance().getResources();
    }

    /**
     * 根据传入的resId获取字符串
     */
    public static String getString(int resId) {
        // Delegates to getString2, so both read strings from the application instance and not from
        // an activity.
        return getString2(resId);
    }

    public static String getString2(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * Returns the result of hideSoftInputFromWindow, or FALSE when the input method service is
     * unavailable; the view only supplies the window token.
     */
    public static Boolean hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        return Boolean.FALSE;
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 转换字符颜色
     *
     * @param colorStr
     * @return
     */
    @Nullable
    public static Integer parseColor(String colorStr) {
        // Any Throwable, such as from an unknown color name or a null string, becomes a null
        // result, so callers must null-check before unboxing.
        try {
            return Color.parseColor(colorStr);
        } catch (Throwable tr) {

        }
        return null;
    }


    /**
     * 创建绘图
     *
     * @param orientation
     * @param gradientType
     * @param radius
     * @return
     */
    public static Drawable createGradientDrawable(int[] colors, GradientDrawable.Orientation orientation,
                                                  int gradientType, int radius) {
        // The colors run along the given orientation; the radius rounds all four corners, and
        // gradientType selects linear, radial or sweep.
        GradientDrawable gradientDrawable =
                new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setGradientType(gradientType);
        return gradientDrawable;
    }

    /**
     * 状态栏文字/图标是否黑色
     *
     * @param isDark
     */
    public static void setStatusBarDark(Activity mActivity, boolean isDark) {
        // true routes to setDarkModeForActivity; false routes to applyStoredDarkMode instead of an
        // explicit light mode.
        if (isDark) {
            StatusBarUtils.setDarkModeForActivity(mActivity);
        } else {
            StatusBarUtils.applyStoredDarkMode(mActivity);
        }
    }

    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * A different message always shows. A repeat of the last message shows again only once
     * TimeUtils.isTimeElapsed reports 3000 ms since lastMessageTime. A null message is turned into
     * an empty string first, so the equals check cannot fail on null.
     */
    public static void showToastThrottled(String message) {
        if (null == message) {
            message = "";
        }
        // 相同消息 3 秒内只提示一次
        if (!message.equals(lastMessage) || TimeUtils.isTimeElapsed(lastMessageTime, 3000L)) {
            lastMessage = message;
            lastMessageTime = System.currentTimeMillis();
            // Longer text gets more screen time: a 31-character message uses the long toast, and a
            // 30-character one uses the short toast.
            if (message.length() > 30) {
                ToastUtils.showLongToast(message);
            } else {
                ToastUtils.showShortToast(message);
            }
        }
    }
}
