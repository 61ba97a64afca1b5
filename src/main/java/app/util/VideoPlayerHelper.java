/*
 * Configures a VideoView. setVideoSource chooses how the url is handed to the view, and
 * setErrorListener installs a handler that logs MediaPlayer errors when tracing is on.
 */
package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.widget.VideoView;

public final class VideoPlayerHelper {

    public static final String TAG = "s";

    public static void setErrorListener(VideoView videoView) {
        videoView.setOnErrorListener((mp, what, extra) ->
                onError(mp, what, extra)
        );
    }


    public static void setVideoSource(Context context, VideoView videoView, String url) {
        try {
            // Urls ending in .m3u8, in any case, go in as a parsed Uri. Other urls are resolved
            // through the app config on API levels above 23 and passed as-is on older levels.
            if (Build.VERSION.SDK_INT > 23) {
                if ("m3u8".equalsIgnoreCase(StringUtils.getFileExtension(url))) {
                    videoView.setVideoURI(Uri.parse(url));
                } else {
                    videoView.setVideoPath(AppUtils.getAppConfig(context).resolveUrl(url));
                }
            } else {
                if ("m3u8".equalsIgnoreCase(StringUtils.getFileExtension(url))) {
                    videoView.setVideoURI(Uri.parse(url));
                } else {
                    videoView.setVideoPath(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean onError(MediaPlayer mp, int what, int extra) {
        Logger2.logIfEnabled(TAG, "-->MediaPlayer.OnErrorListener：what=" + what + ", extra=" + extra);
        // Returning true marks the error as handled, so VideoView does not call its completion
        // listener.
        return true;
    }

}
