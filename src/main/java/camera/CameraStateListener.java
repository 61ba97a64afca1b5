/*
 * Frame preprocessor hooked into the capture pipeline that turns its init and release calls into
 * preview-started and preview-stopped callbacks. It also owns a lazily created background thread
 * for queued work. Turning it off stops initPreprocessor from reporting a start, while a release
 * is reported either way. stop discards pending work and ends that thread, and a later
 * runOnGlThread starts a new one.
 */
package camera;

import android.os.Handler;
import android.os.HandlerThread;

import io.agora.capture.framework.modules.processors.IPreprocessor;

/**
 * The camera's frame preprocessor (where the beauty renderer runs): it reports when the preview
 * starts and stops, runs work on its own render thread, and follows camera switches.
 */
public class CameraStateListener implements IPreprocessor {
    public interface Callback {
        void onPreviewStarted();

        void onPreviewStopped();
    }

    private Callback callback;
    private Handler glHandler;
    private boolean enabled = true;
    private boolean frontCamera = true;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void enable(boolean enabled) {
        // Only sets the same flag that the pipeline sets through enablePreProcess.
        enablePreProcess(enabled);
    }

    public void onSwitchCamera() {
        frontCamera = !frontCamera;
    }

    /**
     * Synchronized together with stop, so creating and tearing down the handler cannot interleave.
     * Posted runnables run one at a time, in post order, on a single HandlerThread.
     */
    public synchronized void runOnGlThread(Runnable runnable) {
        if (glHandler == null) {
            HandlerThread thread = new HandlerThread("camera-gl");
            thread.start();
            glHandler = new Handler(thread.getLooper());
        }
        glHandler.post(runnable);
    }

    public synchronized void stop() {
        if (glHandler != null) {
            // Queued runnables are removed before quitSafely, so at most the task already running
            // finishes.
            glHandler.removeCallbacksAndMessages(null);
            glHandler.getLooper().quitSafely();
            // Clearing the handler makes the next runOnGlThread start a new thread instead of
            // posting to a dead looper.
            glHandler = null;
        }
    }

    @Override
    public void initPreprocessor() {
        // With no callback set, or while disabled, a preview start is silently not reported.
        if (enabled && callback != null) {
            callback.onPreviewStarted();
        }
    }

    @Override
    public void enablePreProcess(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void releasePreprocessor() {
        if (callback != null) {
            callback.onPreviewStopped();
        }
    }
}
