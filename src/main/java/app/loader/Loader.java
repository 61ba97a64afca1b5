/*
 * Listener that loads data synchronously off the main thread, consulting a PolicyProvider for each
 * tagged request.
 */
package app.loader;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.sync.Listener;

@AnyThread
public interface Loader extends Listener {

    @NonNull
    @WorkerThread
    DataResult load(int tag, @NonNull PolicyProvider policyProvider);
}
