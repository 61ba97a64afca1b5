/*
 * Declares adding and removing jobs, and reporting a thread's uncaught throwable.
 */
package app.job;

import androidx.annotation.NonNull;

public interface JobController {
    void add(@NonNull Job job);

    void remove(@NonNull Job job);

    void handleUncaught(@NonNull Thread thread, @NonNull Throwable throwable);
}
