/*
 * Entry point for posting runnables to the main, background or I/O context and for registering
 * uncaught-error handlers. It also builds jobs bound to a JobQueue, with or without a listener.
 */
package app.tasks;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.job.Job;
import app.job.JobListener;
import app.job.JobQueue;
import app.task.TaskAction;

/**
 * <p>Where all tasks are scheduled.</p>
 */
@AnyThread
public interface TaskScheduler {
    void postToMain(@NonNull Runnable job);
    void postToIo(@NonNull Runnable job);
    void postToBackground(@NonNull Runnable job);

    void addUncaughtHandler(@NonNull UncaughtHandler handler);

    @NonNull
    Job createTask(@NonNull JobQueue queue, @NonNull TaskAction<?> task);

    @NonNull
    Job createJob(@NonNull JobQueue queue, @NonNull TaskAction<?> task, @NonNull JobListener listener);
}
