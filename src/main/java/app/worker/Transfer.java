/*
 * Named unit of work that is also a StoreProvider. prepare, setPaused and finish are marked for a
 * worker thread, while getName and start may be called from any thread.
 */
package app.worker;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import session.SessionSettings;
import plugin.StoreProvider;

@AnyThread
public interface Transfer extends StoreProvider {
    @NonNull
    String getName();

    @WorkerThread
    void prepare(@NonNull SessionSettings settings);

    @WorkerThread
    void setPaused(boolean paused);

    @WorkerThread
    void finish(@NonNull SessionSettings settings);

    void start();
}
