/*
 * Checks the image viewer opened through DiootoBuilder. Calling start launches ImageActivity from
 * the host, and the test builds that activity from the captured intent. One test covers the start
 * position, page loading, the index text and closing on back. The other covers the report entry in
 * the more menu, which opens a web page carrying the shown image's details.
 */
package com.dravano.platform.view.dragdropview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravano.platform.R;
import com.dravano.platform.view.dragdropview.config.ImageModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageViewerTest {

    /**
     * start only asks the host to launch ImageActivity, so the intent is read from the host's
     * shadow, checked to target ImageActivity, and used to build and set up the viewer.
     */
    private ImageActivity openViewer(DiootoBuilder builder, AppCompatActivity host) {
        builder.start();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImageActivity.class, next).setup().get();
    }

    @Test
    public void opensAtThePositionLoadsEachPageAndBackClosesTheViewer() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> loaded = new ArrayList<>();
        // Two images of type 5; position 1 selects the second.
        List<ImageModel> images = Arrays.asList(new ImageModel(5, "file:///a.jpg"), new ImageModel(5, "file:///b.jpg"));
        // The second origin view is null, so the viewer has to open an image that has no source
        // view.
        ImageActivity viewer = openViewer(new DiootoBuilder(host).setImages(images).setPosition(1).setFullScreen(true)
                .setOriginViews(new View[]{new View(host), null})
                .setItemListener((imageView, position) -> loaded.add(position)), host);

        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(2, viewer.fragments.size());
        assertTrue(loaded.contains(1));
        // The indicator shows a one-based index over the count, so position 1 of two reads 2/2.
        assertEquals("2/2", ((TextView) viewer.indicatorLayout.getChildAt(0)).getText().toString());
        // Without a report url the more button stays hidden.
        assertEquals(View.GONE, viewer.moreView.getVisibility());

        // Back is consumed and closing runs on the main looper, so one second is idled before the
        // activity is finishing.
        assertTrue(viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(viewer.isFinishing());
        // Closing clears the static page callback and item listener; because both are static, a
        // later viewer starts without them.
        assertNull(ImageActivity.pageCallback);
        assertNull(DiootoBuilder.itemListener);
    }

    @Test
    public void reportOpensTheReportPageWithTheShownImage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageActivity viewer = openViewer(new DiootoBuilder(host).setImages(Arrays.asList(new ImageModel(5, "https://cdn.example/p.jpg")))
                .setFullScreen(true).setReportUrl("https://h5.example/report").setUserId("u42")
                .setOriginView(new View(host)), host);

        // A report url and user id make the more button visible.
        assertEquals(View.VISIBLE, viewer.moreView.getVisibility());
        viewer.moreView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.report_tv).performClick();

        Intent page = shadowOf(viewer).getNextStartedActivity();
        Uri url = Uri.parse(page.getStringExtra("url"));
        // The report page gets the shown image's address as reportUrl, its type as reportType and
        // the user id as userId, all as query parameters.
        assertEquals("/report", url.getPath());
        assertEquals("https://cdn.example/p.jpg", url.getQueryParameter("reportUrl"));
        assertEquals("5", url.getQueryParameter("reportType"));
        assertEquals("u42", url.getQueryParameter("userId"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the more button is enabled again.
        assertTrue(viewer.moreView.isEnabled());
    }
}
