/*
 * Checks that VideoActivity, started through its startVideo helper, sets the given path on its
 * video view and starts it with the loading view visible. It hides that view once the player is
 * prepared, and starts the same path again when playback completes.
 */
package com.dravano.platform.view.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(server.BackendTestRunner.class)
public class VideoPlaybackTest {

    @Test
    public void theVideoPlaysItsUrlAndStartsAgainWhenItEnds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.startVideo(host, "https://cdn.example/clip.mp4");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowVideoView player = shadowOf(video.videoView);
        assertEquals("https://cdn.example/clip.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.VISIBLE, video.loadingView.getVisibility());

        // The shadow only records the listeners, so the test fires them by hand and passes null
        // for the player.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, video.loadingView.getVisibility());
        // Pausing first means the START state checked after completion can only come from the
        // completion listener restarting playback.
        video.videoView.pause();
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals("https://cdn.example/clip.mp4", player.getVideoPath());
    }
}
