/*
 * Base of an image request: it holds the loader, the uri and its model, the request key, and a
 * status field. The status is volatile, so a change made on one thread is seen by reads on any
 * other.
 */
package app.sketch.request;

import androidx.annotation.NonNull;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.request.BaseRequest.Status;
import me.panpf.sketch.uri.UriModel;

public abstract class AbstractImageRequest {
    @NonNull
    public final Sketch sketch;
    @NonNull
    public final String uri;
    @NonNull
    public final UriModel uriModel;
    @NonNull
    public final String key;
    public volatile Status status;

    public AbstractImageRequest(@NonNull Sketch sketch, @NonNull String uri, @NonNull UriModel uriModel, @NonNull String key) {
        this.sketch = sketch;
        this.uri = uri;
        this.uriModel = uriModel;
        this.key = key;
    }

    @NonNull
    public Sketch getSketch() {
        return sketch;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
