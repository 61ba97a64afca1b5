package app.tasks;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Called for throwables from posted jobs. A handler that throws stops the handlers registered
 * after it.
 */
@AnyThread
public interface UncaughtHandler {
    /**
     * Called when an uncaught exception occurs
     */
    void onUncaughtException(@NonNull Thread thread, @NonNull Throwable err);
}
