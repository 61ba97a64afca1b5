/*
 * Checks when an image load request runs its steps on the calling thread and when it hands them to
 * the image loader's executor, using a subclass that records each start hook with the current
 * status and each ready or progress hook. Results posted by the request reach the main thread only
 * when the test idles the main looper.
 */
package app.sketch.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.request.BaseRequest;
import me.panpf.sketch.uri.UriModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageLoadRequestTest {
    /**
     * A copy-on-write list, because the queued download reports from an executor thread while the
     * test reads on its own thread.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Volatile and replaced before the second phase, so the executor thread counts down the new
     * latch and not the one already used.
     */
    private volatile CountDownLatch started = new CountDownLatch(1);

    private ImageLoadRequest request(Context context) {
        String uri = "http://127.0.0.1/a.jpg";
        return new ImageLoadRequest(Sketch.with(context), uri, UriModel.match(context, uri), "key") {
            // Every start hook counts the latch down, so whichever step starts first releases the
            // waiting test.
            public void onDispatchStart() { calls.add("dispatch " + getStatus()); started.countDown(); }
            public void onDownloadStart() { calls.add("download " + getStatus()); started.countDown(); }
            public void onLoadStart() { calls.add("load " + getStatus()); started.countDown(); }
            public void onDispatchReady() { calls.add("dispatched"); }
            public void onDownloadReady() { calls.add("downloaded"); }
            public void onLoadReady() { calls.add("loaded"); }
            public void onProgressUpdate(int total, int progress) { calls.add(progress + "/" + total); }
        };
    }

    @Test
    public void aReadyRequestRunsAtOnceAndOthersOnSketchsExecutor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoadRequest ready = request(context);
        ready.setReady(true);
        ready.dispatch();
        ready.loadTask();
        // Both steps are recorded without any wait, so a request marked ready runs dispatch and
        // load on the calling thread.
        assertEquals("[dispatch START_DISPATCH, load START_LOAD]", calls.toString());

        calls.clear();
        started = new CountDownLatch(1);
        ImageLoadRequest queued = request(context);
        queued.downloadTask();
        // Waits up to 5 s for the executor to start the download; the result of the wait is
        // ignored, and the next assertion fails if nothing ran.
        started.await(5, TimeUnit.SECONDS);
        assertEquals("[download START_DOWNLOAD]", calls.toString());
        assertEquals(BaseRequest.Status.START_DOWNLOAD, queued.getStatus());

        queued.notifyProgress(100, 40);
        queued.notifyDownload();
        // Idling the main looper delivers the progress and download updates in the order they were
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[download START_DOWNLOAD, 40/100, downloaded]", calls.toString());
    }
}
