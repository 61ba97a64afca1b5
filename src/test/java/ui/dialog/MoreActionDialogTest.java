/*
 * Shows MoreActionDialog inside a Robolectric activity, once for a blocked user and once for
 * another user. It checks that the separate_tv label reads unblock or block, and that taps reach
 * the ActionCallback and close the dialog.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MoreActionDialogTest {

    @Test
    public void blockedUserIsOfferedUnblockAndTheChoiceIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MoreActionDialog.ActionCallback callback = new MoreActionDialog.ActionCallback() {
            @Override
            public void onAction(int action) {
                calls.add("action" + action);
            }

            @Override
            public void onReport() {
                calls.add("report");
            }
        };
        // The argument 1 gives the blocked case, so the label offers unblock.
        MoreActionDialog blocked = new MoreActionDialog(activity, 1, callback);
        blocked.show();
        TextView separate = blocked.findViewById(R.id.separate_tv);
        assertEquals(activity.getString(R.string.unblock), separate.getText().toString());
        // Tapping the label reports action 1 to the callback and dismisses the dialog.
        separate.performClick();
        assertFalse(blocked.isShowing());

        MoreActionDialog other = new MoreActionDialog(activity, 0, callback);
        other.show();
        assertEquals(activity.getString(R.string.block), ((TextView) other.findViewById(R.id.separate_tv)).getText().toString());
        // The report row calls onReport rather than onAction.
        other.findViewById(R.id.report_tv).performClick();
        // Only the two taps produced callbacks; showing a dialog produced none.
        assertEquals("[action1, report]", calls.toString());
    }
}
