/*
 * Checks that VideoSettingDialog reports to its listener only switch changes made by the user,
 * plus close clicks, in order. A plain setChecked is not reported, while touch, which presses the
 * switch around a toggle, is.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoSettingDialogTest {

    /**
     * The pressed state around toggle is the only thing that separates this change from the plain
     * setChecked call in the test.
     */
    private static void touch(Switch view) {
        view.setPressed(true);
        view.toggle();
        view.setPressed(false);
    }

    @Test
    public void onlyTheUsersTogglesReachTheCallAndTheIconCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoSettingDialog dialog = new VideoSettingDialog(activity);
        List<String> calls = new ArrayList<>();
        dialog.setListener(new VideoSettingDialog.SettingListener() {
            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onFlipCameraChanged(boolean isChecked) {
                calls.add("flip " + isChecked);
            }

            @Override
            public void onMicrophoneChanged(boolean isChecked) {
                calls.add("microphone " + isChecked);
            }

            @Override
            public void onTranslateChanged(boolean isChecked) {
                calls.add("translate " + isChecked);
            }
        });
        dialog.show();

        // Setting flip to true without pressing adds nothing to calls. The following touch turns
        // it back off, which gives "flip false".
        dialog.binding.flipCameraSwitch.setChecked(true);
        touch(dialog.binding.flipCameraSwitch);
        touch(dialog.binding.microphoneSwitch);
        // Microphone and translate start unchecked, since their toggles report true.
        touch(dialog.binding.translateSwitch);
        // Clicking the close area reports onClose. Whether the dialog is still showing is not
        // checked until the icon click.
        dialog.binding.closeArea.performClick();
        assertEquals("[flip false, microphone true, translate true, close]", calls.toString());

        // Unlike the close-area click, the close icon is asserted to dismiss the dialog.
        dialog.binding.closeIcon.performClick();
        assertFalse(dialog.isShowing());
    }
}
