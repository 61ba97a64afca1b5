/*
 * Lazily creates one shared TaskScheduler through double-checked locking. The volatile field is
 * read without a lock, and only when it is null does a caller take LOCK, recheck, and call
 * SerialTaskRunner.create, so concurrent first callers create just one.
 */
package app.locator;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tasks.SerialTaskRunner;
import app.tasks.TaskScheduler;

@AnyThread
public final class ServiceLocator {

    @NonNull
    public static final Object LOCK = new Object();
    @Nullable
    public static volatile TaskScheduler instance = null;

    @NonNull
    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = SerialTaskRunner.create();
                }
            }
        }
        return instance;
    }
}
