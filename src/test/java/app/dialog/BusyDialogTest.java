/*
 * Checks BusyDialog's message and confirm button. showBusy puts the given name at the start of the
 * message, and an empty name falls back to "The user ". Confirming closes the dialog and calls the
 * listener.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BusyDialogTest {

    @Test
    public void namesTheBusyUserAndConfirmCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BusyDialog dialog = new BusyDialog(activity);
        // A one-element array lets the lambda record the call, because locals captured by a lambda
        // must be effectively final.
        boolean[] dismissed = {false};
        dialog.setListener(() -> dismissed[0] = true);
        dialog.show();

        dialog.showBusy("Anna", null);
        assertTrue(dialog.messageView.getText().toString().startsWith("Anna "));
        dialog.showBusy("", null);
        assertTrue(dialog.messageView.getText().toString().startsWith("The user "));

        dialog.confirmView.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(dismissed[0]);
    }
}
