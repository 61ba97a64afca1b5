/*
 * Checks the video player's report and back controls. Each test starts VideoActivity from a host
 * through one of the two static launchers and builds it from the intent the host captured. Only
 * the report launcher, which supplies a report url and a user id, shows the more button.
 */
package com.dravano.platform.view.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;


import com.dravano.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoActivityTest {

    /**
     * withReport picks the launcher, so the same video url is opened with or without the report
     * details.
     */
    private VideoActivity open(boolean withReport) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (withReport) {
            VideoActivity.startVideoWithReport(host, "https://cdn.example/v.mp4", "https://h5.example/report", "u7");
        } else {
            VideoActivity.startVideo(host, "https://cdn.example/v.mp4");
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void reportSendsTheVideoToTheReportPage() {
        VideoActivity video = open(true);
        assertEquals(View.VISIBLE, video.moreView.getVisibility());
        video.moreView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_tv).performClick();

        Uri url = Uri.parse(shadowOf(video).getNextStartedActivity().getStringExtra("url"));
        assertEquals("https://cdn.example/v.mp4", url.getQueryParameter("reportUrl"));
        // Videos are reported with type 3, where the image viewer's test expects 5 for images.
        assertEquals("3", url.getQueryParameter("reportType"));
        assertEquals("u7", url.getQueryParameter("userId"));
    }

    @Test
    public void withoutAUserThereIsNoReportAndBackCloses() {
        VideoActivity video = open(false);
        // Without report details the more button is gone, and the back button finishes the
        // activity.
        assertEquals(View.GONE, video.moreView.getVisibility());
        video.backView.performClick();
        assertEquals(true, video.isFinishing());
    }
}
