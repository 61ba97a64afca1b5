package com.weltalia.one.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Drives the app as Android and a user would: the launcher intent, the activities the app starts, permission prompts. */
public final class Screens {
    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Runs the main looper (and lets the app's background requests finish) until done or the time is up. */
    public static boolean settle(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The next screen of the app started within the time (system intents such as permission prompts skipped), or null. */
    public static Intent nextScreen(long timeoutMs) {
        Intent[] next = new Intent[1];
        settle(() -> {
            for (Intent started; next[0] == null && (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
                next[0] = started.getComponent() == null ? null : started;
            }
            return next[0] != null;
        }, timeoutMs);
        return next[0];
    }

    public static Intent nextScreen() {
        return nextScreen(15000);
    }

    /** Creates, starts and resumes the activity the intent names and allows what it asks for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        allowPermissions(activity);
        return activity;
    }

    public static String[] allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return new String[0];
        }
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return request.requestedPermissions;
    }

    public static void click(View view) {
        view.performClick();
        settle(() -> false, 200);
    }

    /** The first shown view under root of the type whose text is text (any text when null). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
