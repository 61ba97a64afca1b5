/*
 * Detects the soft keyboard opening and closing by measuring the height of the window's visible
 * frame after each global layout of the Activity's decor view. A shrink of more than 200 px is
 * reported as shown, and a growth of more than 200 px as hidden, with the difference passed as the
 * height. watch() creates a watcher and sets its listener in one call.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

//软键盘打开、关闭 监听
public class SoftKeyboardWatcher {

    public View decorView;
    public int lastVisibleHeight;
    public KeyboardListener listener;

    public SoftKeyboardWatcher(Activity activity) {

        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                getDecorView(SoftKeyboardWatcher.this).getWindowVisibleDisplayFrame(rect);
                int currentlyVisibleHeight = rect.height();

                // The first layout only records a baseline height; nothing is reported until a
                // later layout.
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = currentlyVisibleHeight;
                } else if (lastVisibleHeight != currentlyVisibleHeight) {
                    //高度变小，软键盘弹起
                    if (lastVisibleHeight - currentlyVisibleHeight > 200) {
                        if (getListener(SoftKeyboardWatcher.this) != null) {
                            getListener(SoftKeyboardWatcher.this).onKeyboardShown(lastVisibleHeight - currentlyVisibleHeight);
                        }
                        lastVisibleHeight = currentlyVisibleHeight;
                        //高度变大，软键盘隐藏
                    } else if (currentlyVisibleHeight - lastVisibleHeight > 200) {
                        if (getListener(SoftKeyboardWatcher.this) != null) {
                            getListener(SoftKeyboardWatcher.this).onKeyboardHidden(currentlyVisibleHeight - lastVisibleHeight);
                        }
                        lastVisibleHeight = currentlyVisibleHeight;
                    }
                }
            }
        });
    }

    public static View getDecorView(SoftKeyboardWatcher watcher) {
        return watcher.decorView;
    }

    public static KeyboardListener getListener(SoftKeyboardWatcher watcher) {
        return watcher.listener;
    }

    public static void watch(Activity activity, KeyboardListener listener) {
        new SoftKeyboardWatcher(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    private void setOnSoftKeyBoardChangeListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {

        void onKeyboardShown(int keyboardHeightInPx);

        void onKeyboardHidden(int keyboardHeightInPx);
    }
}
