package app.job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Job {
    @NonNull
    JobQueue getQueue();

    /** Hands the job to its controller, which starts it when its queue allows. */
    void submit();

    boolean canStart();

    void start();

    boolean isDone();

    /** What the action returned, or null before it is done or when it failed. */
    @Nullable
    Object getResult();
}
