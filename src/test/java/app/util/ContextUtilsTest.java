/*
 * Drives a real activity through Robolectric to check how ContextUtils.isAlive judges contexts: an
 * activity counts as alive until finish is called, a ContextWrapper around it is judged by the
 * activity it wraps, and the application context counts as alive.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContextUtilsTest {

    @Test
    public void anActivityIsAliveUntilItFinishesEvenBehindOneWrapper() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(ContextUtils.isAlive(activity));
        assertTrue(ContextUtils.isAlive(new ContextWrapper(activity)));
        // After finish the activity is finishing, so the wrapped check must now fail. The
        // application context has no such lifecycle and still passes.
        activity.finish();
        assertFalse(ContextUtils.isAlive(new ContextWrapper(activity)));
        assertTrue(ContextUtils.isAlive(RuntimeEnvironment.getApplication()));
    }
}
