/*
 * Checks keyboard detection by faking the visible display frame and firing global-layout passes on
 * the activity's view tree. The watcher turns changes in visible height into shown and hidden
 * events for its listener. The expected log shows that the 100-pixel change from 1000 to 1100
 * raises nothing, and that the return to 1800 reports the same 800 that was reported as shown.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoftKeyboardWatcherTest {
    /**
     * Read by the overridden frame method on every layout pass, so setting it before each dispatch
     * sets the height the watcher sees.
     */
    private int visibleHeight = 1800;

    @Test
    public void aShrinkingWindowReportsTheKeyboardShownAndAGrowingOneHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SoftKeyboardWatcher watcher = new SoftKeyboardWatcher(activity);
        // The watcher's decor view is swapped for one whose visible frame is a 1080-wide rectangle
        // of the current test height.
        watcher.decorView = new View(activity) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                outRect.set(0, 0, 1080, visibleHeight);
            }
        };
        List<String> events = new ArrayList<>();
        watcher.listener = new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                events.add("shown " + height);
            }

            @Override
            public void onKeyboardHidden(int height) {
                events.add("hidden " + height);
            }
        };
        // Trace: 1800 is the starting height, the drop to 1000 is reported as shown 800, 1000 to
        // 1100 raises no event, and 1100 back to 1800 reports hidden 800.
        int[] heights = {1800, 1000, 1100, 1800};
        for (int h : heights) {
            visibleHeight = h;
            // Dispatches on the activity's real view tree observer, which relies on the watcher
            // having hooked that observer when it was constructed.
            activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        }
        assertEquals("[shown 800, hidden 800]", events.toString());
    }
}
