/*
 * Makes the status bar transparent or tinted and switches its icons between light and dark, using
 * standard system-UI flags from API 23 and vendor window flags reached by reflection.
 * setDarkModeForActivity tries setMiuiDarkMode, then setMeizuDarkMode, then
 * setMarshmallowDarkMode, and caches the first that succeeds in the static dark_mode_type as 1, 2
 * or 3, with 0 meaning none chosen yet. applyDarkModeOfType and applyStoredDarkMode reuse that
 * cache. setStatusBarColor chooses between the translucent flag, a fully transparent bar and a
 * given color, and from API 28 lets content draw into display cutouts once the decor view is
 * attached.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * 缓存夜间模式类型
     */
    public static int dark_mode_type;

    /**
     * 如果Android 23以上, 尝试通过flag在状态栏文字黑色版本
     * @param window  window
     * @param isDark  是否深色
     * @return 是否成功
     */
    @TargetApi(23)
    public static boolean setMarshmallowDarkMode(Window window, boolean isDark) {
        // With isDark the light-status-bar flag asks for dark icons; otherwise LAYOUT_STABLE
        // stands in, so the light-status-bar bit is dropped from the new value and icons return to
        // light.
        int uiFlags = isDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        // Merges back layout and fullscreen bits already on the decor view, since
        // setSystemUiVisibility replaces the whole set; without this, changing icon color would
        // undo immersive or hidden-navigation modes. LIGHT_STATUS_BAR is not preserved, which is
        // why a false isDark clears it.
        uiFlags = buildSystemUiFlags(window, uiFlags);
        window.getDecorView().setSystemUiVisibility(uiFlags);
        if (RomUtils.isMiui()) {
            // MIUI上同时设置其私有标志
            StatusBarUtils.setMiuiDarkMode(window, isDark);
        }
        return true;
    }

    /**
     * 尝试魅族flag在状态栏文字灰色版本
     * @param window  window
     * @param isDark  是否深色
     * @return 是否成功
     */
    public static boolean setMeizuDarkMode(Window window, boolean isDark) {
        if (window == null) {
            return false;
        }
        // The standard flags are applied first on every non-null window, so the fallback branch
        // below can report success without further work.
        setMarshmallowDarkMode(window, isDark);
        // Reflection reads the static bit from MEIZU_FLAG_DARK_STATUS_BAR_ICON and the window's
        // own meizuFlags, sets or clears that bit, then calls setAttributes so the window applies
        // it; e.g. meizuFlags 0b0101 with bit 0b0010 becomes 0b0111 when dark and stays 0b0101
        // when light. A reflection failure is swallowed and ends in false.
        if (RomUtils.isRomType(7)) {
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isDark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception ignore) {
            }
        } else if (RomUtils.isMarshmallow()) {
            // Only the standard-flag call above has run here, so when setMiuiDarkMode did not
            // succeed first, setDarkModeForActivity caches type 2 on such a device.
            return true;
        }
        return false;
    }

    /**
     * 尝试miui flag在状态栏文字灰色版本
     *
     * @param window 窗口
     * @param isDark 是否深色
     * @return 是否成功
     */
    public static boolean setMiuiDarkMode(Window window, boolean isDark) {
        if (window == null) {
            return false;
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            // setExtraFlags(value, mask) changes only the bits in mask: passing the flag as both
            // sets it, passing 0 with the flag clears it. A missing class, field or method throws,
            // is caught, and yields false, so this also works as a support probe.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (isDark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    public static void applyCutoutMode(Window window,View v) {
        setCutoutShortEdges(window,v);
    }

    /**
     * 保留窗口当前已设置的全屏/隐藏导航栏相关标志
     */
    @TargetApi(23)
    public static int buildSystemUiFlags(Window window,int systemUiFlags) {
        // Each nested addFlagIfSet re-reads the decor view and ORs in one flag only when it is
        // already on; e.g. with FULLSCREEN and HIDE_NAVIGATION set, an input of LIGHT_STATUS_BAR
        // yields LIGHT_STATUS_BAR | FULLSCREEN | HIDE_NAVIGATION.
        return addFlagIfSet(window,addFlagIfSet(window,addFlagIfSet(window,addFlagIfSet(window,
                addFlagIfSet(window,addFlagIfSet(window,
                        systemUiFlags, View.SYSTEM_UI_FLAG_LAYOUT_STABLE),
                        View.SYSTEM_UI_FLAG_FULLSCREEN),
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION),
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY),
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN),
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @TargetApi(28)
    public static void applyCutoutWhenAttached(Window window) {
        final View v = window.getDecorView();
        if (v != null) {
            // Root window insets, and so cutout data, exist only once the view is attached; before
            // that the work is deferred to an attach listener.
            if (ViewCompat.isAttachedToWindow(v)) {
                setCutoutShortEdges(window, v);
            } else {
                v.addOnAttachStateChangeListener(
                        new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                // Removing itself makes the cutout mode apply on the first attach
                                // only.
                                v.removeOnAttachStateChangeListener(this);
                                applyCutoutMode(window, v);
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {}
                        });
            }
        }
    }

    /**
     * 是否支持状态栏文字变黑
     * @return  是否支持
     */
    public static boolean isAnyDarkModeSupported() {
        // Below API 23, a device where RomUtils.isMiui() holds counts as supported outright;
        // otherwise the RomUtils support checks decide.
        if (RomUtils.isMiui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return RomUtils.isMeizuSupported() || RomUtils.isMiuiSupported()
                || RomUtils.isMarshmallowSupported() || RomUtils.isOtherSupported();
    }

    @TargetApi(28)
    public static void setCutoutShortEdges(Window window,View v) {
        // Insets are null before attachment and a null cutout means none; either way the window
        // attributes stay unchanged.
        WindowInsets windowInsets = v.getRootWindowInsets();
        if (windowInsets != null) {
            DisplayCutout cutout = windowInsets.getDisplayCutout();
            if (cutout != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // 全面屏下, 使用短边缩放模式
                attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attributes);
            }
        }
    }

    public static int addFlagIfSet(Window window,int currentFlags, int flagToBeTested) {
        int sysui = window.getDecorView().getSystemUiVisibility();
        // Every bit of flagToBeTested must already be on in the decor view's visibility for it to
        // be copied into currentFlags.
        if ((sysui & flagToBeTested) == flagToBeTested) {
            currentFlags |= flagToBeTested;
        }
        return currentFlags;
    }


    public static boolean applyStoredDarkMode(Activity activity) {
        if (activity == null){
            return false;
        }
        // Re-applies the cached path with isDark false, turning icons back to light; 0 and any
        // value outside 1 to 3 change nothing and return true, while a null activity returns
        // false.
        if (dark_mode_type == 0) {
            return true;
        }else if (dark_mode_type == 1) {
            return setMiuiDarkMode(activity.getWindow(), false);
        }else if (dark_mode_type == 2) {
            return setMeizuDarkMode(activity.getWindow(), false);
        }else if (dark_mode_type == 3) {
            return setMarshmallowDarkMode(activity.getWindow(), false);
        }
        return true;
    }

    public static boolean setDarkModeForActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        // Checked before the cache, so a blocked device gets false even when a type was stored
        // earlier.
        if (RomUtils.isTranslucentBlocked()) {
            return false;
        }
        if (dark_mode_type != 0) {
            // 之前设置过优先使用已设置的模式
            return applyDarkModeOfType(activity, dark_mode_type);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtils.isAnyDarkModeSupported()) {
                // A false result caches nothing, so setMeizuDarkMode is tried next and a later
                // call probes again.
                if (setMiuiDarkMode(activity.getWindow(), true)) {
                    dark_mode_type = 1; // 缓存
                    return true;
                }
            }
            if (setMeizuDarkMode(activity.getWindow(), true)) {
                dark_mode_type = 2; // 缓存
                return true;
            }
            // Reached only when both vendor paths failed; from API 23 the standard flags are
            // applied and counted as success.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setMarshmallowDarkMode(activity.getWindow(), true);
                dark_mode_type = 3; // 缓存
                return true;
            }
        }
        return false;
    }

    /**
     * 应用暗黑模式
     *
     * @param darkModeType 暗黑模式类型
     * @return 是否设置成功
     */
    public static boolean applyDarkModeOfType(Activity activity,int darkModeType) {
        // 0 or any unknown type returns false without touching the window.
        if (darkModeType == 1) {
            return setMiuiDarkMode(activity.getWindow(), true);
        }else if (darkModeType == 2) {
            return setMeizuDarkMode(activity.getWindow(), true);
        }else if (darkModeType == 3) {
            return setMarshmallowDarkMode(activity.getWindow(), true);
        }
        return false;
    }

    /**
     * 是否支持透明
     *
     * @return 是否支持
     */
    public static boolean canUseTransparentStatusBar() {
        if (RomUtils.isSpecialRom()) {
            return false;
        }
        return !RomUtils.isTranslucentBlocked();
    }

    /**
     * 是否支持透明
     *
     * @return 是否支持
     */
    public static boolean isStatusBarTranslucentSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        //noinspection RedundantIfStatement
        if (RomUtils.isOreoRestricted() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return true;
    }

    /**
     * 设置Activity透明状态栏
     *
     * @param activity activity
     */
    public static void setTranslucentStatus(Activity activity) {
        setTranslucentWindow(activity.getWindow());
    }

    /**
     * 设置Activity透明状态栏
     *
     * @param window window
     */
    public static void setTranslucentWindow(Window window) {
        // 25%不透明度的黑色
        int color = 0x40000000;
        // The color takes effect only on the final branch of setStatusBarColor; the
        // translucent-flag and transparent paths ignore it.
        setStatusBarColor(window, color);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Window window,@ColorInt int color) {
        if (!isStatusBarTranslucentSupported()) {
            return;
        }
        if (ApiLevel.isApi28OrLater()) {
            applyCutoutWhenAttached(window);
        }
        // isRomType(8) devices, and isLowApiRom devices below API 23, get the translucent flag
        // instead and never use color.
        if (RomUtils.isRomType(8) || (RomUtils.isLowApiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        // On API 19 and 20 outside the branch above nothing more happens. The flags set here
        // replace rather than merge, so a light-status-bar bit applied before this call is lost;
        // dark icons must be applied afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE   // 使布局内容不受系统栏影响
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Only API 23+ devices that canUseTransparentStatusBar allows get a fully clear bar;
            // the rest, from API 21 up, get the given color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && StatusBarUtils.canUseTransparentStatusBar()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 清除半透明状态栏标志
                //noinspection AndroidLintInlinedApi
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 由窗口绘制系统栏背景
                // 状态栏背景色
                window.setStatusBarColor(Color.TRANSPARENT); // 透明状态栏背景
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 清除半透明状态栏标志
                //noinspection AndroidLintInlinedApi
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 由窗口绘制系统栏背景
                // 状态栏背景色
                window.setStatusBarColor(color);
            }
        }
    }
}
