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
            public void onMicChanged(boolean isChecked) {
                calls.add("mic " + isChecked);
            }

            @Override
            public void onSpeakerChanged(boolean isChecked) {
                calls.add("speaker " + isChecked);
            }

            @Override
            public void onCameraChanged(boolean isChecked) {
                calls.add("camera " + isChecked);
            }
        });
        dialog.show();

        dialog.binding.firstSwitch.setChecked(true);
        touch(dialog.binding.firstSwitch);
        touch(dialog.binding.secondSwitch);
        touch(dialog.binding.thirdSwitch);
        dialog.binding.linearLayout.performClick();
        assertEquals("[mic false, speaker true, camera true, close]", calls.toString());

        dialog.binding.imageView.performClick();
        assertFalse(dialog.isShowing());
    }
}
