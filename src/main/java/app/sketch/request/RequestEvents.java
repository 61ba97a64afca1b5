/*
 * Each method posts one callback to a Handler on the main looper and returns at once. Posts made
 * from one thread run in the order they were made.
 */
package app.sketch.request;

import android.os.Handler;
import android.os.Looper;

/** Delivers a request's stage and progress callbacks on the main thread. */
public final class RequestEvents {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void dispatch(ImageLoadRequest request) {
        MAIN.post(request::onDispatchReady);
    }

    public static void download(ImageLoadRequest request) {
        MAIN.post(request::onDownloadReady);
    }

    public static void load(ImageLoadRequest request) {
        MAIN.post(request::onLoadReady);
    }

    public static void progress(ImageLoadRequest request, int total, int progress) {
        // The lambda captures total and progress, so each update carries the values from its own
        // call.
        MAIN.post(() -> request.onProgressUpdate(total, progress));
    }
}
