/*
 * Runs under BackendTestRunner, which sets CommonUtils.lastMessage to null before each test, so
 * the throttle starts empty. It checks that showToastThrottled drops an immediate repeat of the
 * same text but shows a different text right away.
 */
package ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void theSameMessageIsShownOnceWithinThreeSeconds() {
        CommonUtils.showToastThrottled("No network");
        CommonUtils.showToastThrottled("No network");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());

        CommonUtils.showToastThrottled("Request timed out");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Request timed out", ShadowToast.getTextOfLatestToast());
    }
}
