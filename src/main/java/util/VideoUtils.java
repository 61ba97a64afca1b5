/*
 * Forwards calls to VideoPlayerHelper under several names. The five source setters all call
 * setVideoSource with the same context, view and url. The three prepare-style methods all call
 * setErrorListener on the view alone.
 */
package util;

import android.content.Context;
import android.widget.VideoView;

import app.util.VideoPlayerHelper;

/**
 * The names the screens use for VideoPlayerHelper: setting a VideoView's source, and preparing the
 * view (its error listener).
 */
public final class VideoUtils {

    /**
     * The url string is passed through as given. Whether it is read as a path, URL or URI is left
     * to VideoPlayerHelper, which is why these five names are interchangeable.
     */
    public static void setVideoSource(Context context, VideoView videoView, String url) {
        VideoPlayerHelper.setVideoSource(context, videoView, url);
    }

    public static void setVideoPath(Context context, VideoView videoView, String url) {
        VideoPlayerHelper.setVideoSource(context, videoView, url);
    }

    public static void setVideoUrl(Context context, VideoView videoView, String url) {
        VideoPlayerHelper.setVideoSource(context, videoView, url);
    }

    public static void setVideoUri(Context context, VideoView videoView, String url) {
        VideoPlayerHelper.setVideoSource(context, videoView, url);
    }

    public static void setVideo(Context context, VideoView videoView, String url) {
        VideoPlayerHelper.setVideoSource(context, videoView, url);
    }

    /**
     * Takes no context, unlike the source setters, because only the view is passed on to the
     * helper.
     */
    public static void prepareVideo(VideoView videoView) {
        VideoPlayerHelper.setErrorListener(videoView);
    }

    public static void prepare(VideoView videoView) {
        VideoPlayerHelper.setErrorListener(videoView);
    }

    public static void setupVideoView(VideoView videoView) {
        VideoPlayerHelper.setErrorListener(videoView);
    }
}
