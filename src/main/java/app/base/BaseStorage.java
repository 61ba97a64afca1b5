/*
 * Base for stores that load their data once on the IO pool of a TaskScheduler. load may be called
 * any number of times, but only the first call posts loadStorage. A one-count latch opens when
 * that run ends, whether it returned or threw. isLoaded and awaitLoad both read that latch.
 */
package app.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.tasks.TaskScheduler;

/** A storage that loads itself on the IO pool at first use; awaitLoad waits for that. */
public abstract class BaseStorage implements Storage {
    @NonNull
    public final Context context;
    @NonNull
    public final TaskScheduler taskScheduler;
    private final CountDownLatch loaded = new CountDownLatch(1);
    private boolean loadStarted;

    public BaseStorage(@NonNull Context context, @NonNull TaskScheduler taskScheduler) {
        // Uses the application context when there is one, and the given context when it is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.taskScheduler = taskScheduler;
    }

    @Override
    public final void load() {
        // The flag is checked and set under one lock, so two racing callers cannot both post a
        // load.
        synchronized (loaded) {
            if (loadStarted) return;
            loadStarted = true;
        }
        taskScheduler.postToIo(() -> {
            try {
                loadStorage();
            } finally {
                // Counting down in finally releases waiters even when loadStorage throws, so
                // isLoaded is then true although the load failed.
                loaded.countDown();
            }
        });
    }

    @Override
    public final boolean isLoaded() {
        return loaded.getCount() == 0;
    }

    /** Starts the load if needed and waits up to timeoutMillis for it; true when loaded. */
    public final boolean awaitLoad(long timeoutMillis) {
        load();
        try {
            return loaded.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and reports whether the load had finished anyway.
            Thread.currentThread().interrupt();
            return isLoaded();
        }
    }

    @WorkerThread
    public abstract void loadStorage();
}
