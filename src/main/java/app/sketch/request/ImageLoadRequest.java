/*
 * Image request that moves through three stages: dispatch, download and load. A stage method such
 * as downloadTask records the stage in runStatus, then starts it at once if ready is true, or
 * otherwise submits this request to the Sketch executor. Because run starts whatever stage
 * runStatus names, a submitted request resumes at the stage it recorded. Each start method sets
 * the matching base Status before calling the subclass hook, so the hook already sees the new
 * status. The notify methods only forward this request, with progress counts where given, to
 * RequestEvents.
 */
package app.sketch.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.request.BaseRequest.Status;
import me.panpf.sketch.uri.UriModel;

public abstract class ImageLoadRequest extends AbstractImageRequest implements Runnable {

    /**
     * When true, the stage methods start the stage on the calling thread instead of submitting it
     * to the executor.
     */
    public boolean ready;
    /**
     * Holds the last stage requested, which run reads. A later stage call made before run executes
     * changes which stage run starts.
     */
    @Nullable
    public RunStatus runStatus;

    public enum RunStatus { DISPATCH, LOAD, DOWNLOAD }

    public ImageLoadRequest(@NonNull Sketch sketch, @NonNull String uriString, @NonNull UriModel options, @NonNull String requestKey) {
        super(sketch, uriString, options, requestKey);
    }

    public abstract void onDispatchStart();
    public abstract void onDownloadStart();
    public abstract void onLoadStart();

    public abstract void onDispatchReady();
    public abstract void onDownloadReady();
    public abstract void onLoadReady();

    public abstract void onProgressUpdate(int total, int progress);

    /**
     * The status is set before the hook, so the hook and anything it triggers observe
     * START_DISPATCH.
     */
    public final void startDispatch() {
        setStatus(Status.START_DISPATCH);
        onDispatchStart();
    }

    public final void startDownload() {
        setStatus(Status.START_DOWNLOAD);
        onDownloadStart();
    }

    public final void startLoad() {
        setStatus(Status.START_LOAD);
        onLoadStart();
    }

    // get & set
    public boolean isReady() {
        return ready;
    }

    public void notifyDispatch() {
        RequestEvents.dispatch(this);
    }

    public void notifyDownload() {
        RequestEvents.download(this);
    }

    public void notifyLoad() {
        RequestEvents.load(this);
    }

    public void notifyProgress(int total, int progress) {
        RequestEvents.progress(this, total, progress);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Final entry point that delegates to the overridable dispatchTask, so subclasses can change
     * the dispatch step but not this call.
     */
    public final void dispatch() {
        dispatchTask();
    }

    public void dispatchTask() {
        runStatus = RunStatus.DISPATCH;
        if (ready) {
            startDispatch();
        } else {
            getSketch().getConfiguration().getExecutor().submitDispatch(this);
        }
    }
    public void downloadTask() {
        runStatus = RunStatus.DOWNLOAD;
        if (ready) {
            startDownload();
        } else {
            getSketch().getConfiguration().getExecutor().submitDownload(this);
        }
    }
    public void loadTask() {
        runStatus = RunStatus.LOAD;
        if (ready) {
            startLoad();
        } else {
            getSketch().getConfiguration().getExecutor().submitLoad(this);
        }
    }

    // implements Runnable
    @Override
    public final void run() {
        // If run is called before any stage method, runStatus is null and nothing happens.
        if (runStatus == null) return;
        switch (runStatus) {
            case DISPATCH:
                startDispatch();
                break;
            case DOWNLOAD:
                startDownload();
                break;
            case LOAD:
                startLoad();
                break;
            // Every RunStatus constant has a case, so this branch is reached only if the enum
            // gains a value. It logs a stack trace and does not throw.
            default:
                new IllegalArgumentException("unknown runStatus: " + runStatus.name()).printStackTrace();
                break;
        }
    }

}
