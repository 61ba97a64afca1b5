/*
 * Shows toasts on the main thread with shared static styling: gravity, offsets, background and
 * text color. An optional custom view is held weakly. displayToast cancels any current toast
 * before building and showing a new one, so only one toast is shown at a time. The show helpers
 * post to a main-looper handler, so they can be called from any thread.
 */
package ui.common;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dravano.platform.base.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * 吐司工具类
 */
public final class ToastUtils {

    public static int gravity    = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public static int xOffset    = 0;
    /**
     * 上下边距 64dp
     */
    public static int yOffset    = (int) (BaseApplication.getInstance().getResources().getDisplayMetrics().density * 64 + 0.5);
    /**
     * 0x12000000 marks "not set" for both colors; only other values change the toast's look.
     */
    public static int backgroundColor    = 0x12000000;
    public static int backgroundResId    = -1;
    public static int textColor    = 0x12000000;
    public static Toast toast;
    /**
     * 自定义Toast视图
     */
    public static WeakReference<View> customView;
    /**
     * Bound to the main looper so posted toasts run on the UI thread whatever thread calls the
     * show methods.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());


    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field after cancel means a later cancelToast call does nothing until a
            // new toast exists.
            toast = null;
        }
    }

    public static void displayToast(CharSequence text, int duration) {
        cancelToast();
        boolean isSetView = false;
        // 获取自定义的toast View
        if (customView != null) {
            // The custom view is used only while the weak reference still holds it; if it was
            // collected, the standard text toast is built instead.
            View view = customView.get();
            if (view != null) {
                toast = new Toast(BaseApplication.getInstance());
                toast.setView(view);
                toast.setDuration(duration);
                isSetView = true;
            }
        }

        // a valid custom toast hasn't been found
        if (!isSetView) {
            // A text color applies only to the standard text toast, through a span over the whole
            // text; a custom view keeps its own styling.
            if (textColor != 0x12000000) {
                SpannableString ss = new SpannableString(text);
                ForegroundColorSpan span = new ForegroundColorSpan(textColor);
                ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                toast = Toast.makeText(BaseApplication.getInstance(), ss, duration);
            } else {
                toast = Toast.makeText(BaseApplication.getInstance(), text, duration);
            }
        }

        View toastView = toast.getView();

        // A background resource takes priority over a background color; with neither set, the
        // toast keeps its default background.
        if (backgroundResId != -1) {
            toastView.setBackgroundResource(backgroundResId);
        } else if (backgroundColor != 0x12000000) {
            toastView.setBackgroundColor(backgroundColor);
        }

        toast.setGravity(gravity, xOffset, yOffset);

        toast.show();
    }

    /**
     * 显示吐司
     * @param text      提示内容
     * @param duration  时长
     */
    public static void showToast(CharSequence text, int duration) {
        // Runs on the calling thread, unlike showLongToast and showShortToast, which post to the
        // main handler.
        displayToast(text, duration);
    }

    /**
     * 显示长吐司
     * @param text      提示内容
     */
    public static void showLongToast(final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 显示短吐司
     * @param text      提示内容
     */
    public static void showShortToast(final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void show(CharSequence text) {
        // Same as showShortToast: short duration, posted to the main thread.
        showShortToast(text);
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }
}
