/*
 * Checks the click-interval guard on the profile header's following area. A click repeated right
 * after the first is dropped, and one made after a 600 ms pause gets through, so the callback sees
 * exactly two calls.
 */
package aspect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.weltalia.one.R;
import com.weltalia.one.fsbiz.user.view.FsUserHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickIntervalTest {

    @Test
    public void aRepeatClickWithinTheIntervalIsDropped() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FsUserHeaderView header = new FsUserHeaderView(activity);
        List<String> calls = new ArrayList<>();
        header.setClickListener(new FsUserHeaderView.ApiCallback() {
            public void onFirstClick() {
                calls.add("first");
            }

            public void onSecondClick() {
                calls.add("second");
            }

            public void onRootClick() {
                calls.add("root");
            }
        });
        // Only the following layout is clicked, and the expected log shows that it routes to
        // onSecondClick.
        View following = header.findViewById(R.id.following_layout);

        following.performClick();
        // Immediate repeat, inside the interval, so no entry is logged for it.
        following.performClick();
        // A real wait is used because nothing here advances the looper clock. 600 ms is taken to
        // be longer than the guard's interval.
        Thread.sleep(600);
        following.performClick();

        assertEquals("[second, second]", calls.toString());
    }
}
