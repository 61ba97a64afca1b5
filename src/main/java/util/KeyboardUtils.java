/*
 * Hands keyboard show and hide listeners for an activity to SoftKeyboardWatcher.watch.
 * addKeyboardListener is a second entry point that goes through register, so each registration by
 * either route makes one watch call.
 */
package util;

import android.app.Activity;

import app.util.SoftKeyboardWatcher;

/**
 * Keyboard show/hide listening for a screen, through the soft keyboard watcher.
 */
public final class KeyboardUtils {
    public interface KeyboardListener extends SoftKeyboardWatcher.KeyboardListener {
    }

    public interface Listener extends KeyboardListener {
    }

    private KeyboardUtils() {
    }

    public static void register(Activity activity, KeyboardListener listener) {
        SoftKeyboardWatcher.watch(activity, listener);
    }

    public static void addKeyboardListener(Activity activity, Listener listener) {
        register(activity, listener);
    }
}
