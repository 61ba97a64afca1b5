/*
 * Wraps one TaskAction as a job bound to the main, background or IO queue. submit hands the job to
 * the JobController. start runs the action at most once on the chosen executor, stores its result,
 * marks the job done and removes it from the controller. When a listener is set, it is then
 * notified on the main handler.
 */
package app.job;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import app.task.TaskAction;

/** Runs its action once on the executor of its queue; a throwable goes to the controller's uncaught handlers. */
public final class DefaultJob implements Job {
    public final Handler mainHandler;
    public final Executor executor;
    public final JobQueue queue;
    public final JobController controller;
    public final TaskAction<?> task;
    @Nullable
    public final JobListener listener;
    /**
     * Read and written under this object's lock in start and canStart; done and result are
     * volatile, so other threads see them once the run ends.
     */
    public boolean started;
    public volatile boolean done;
    public volatile Object result;

    private DefaultJob(Handler main, Executor executor, JobQueue queue, JobController controller, TaskAction<?> task, @Nullable JobListener listener) {
        this.mainHandler = main;
        this.executor = executor;
        this.queue = queue;
        this.controller = controller;
        this.task = task;
        this.listener = listener;
    }

    @NonNull
    public static Job build(Handler main, Handler background, Executor io, JobQueue queue, JobController controller, TaskAction<?> task) {
        return buildWithListener(main, background, io, queue, controller, task, null);
    }

    @NonNull
    public static Job buildWithListener(Handler main, Handler background, Executor io, JobQueue queue, JobController controller, TaskAction<?> task, @Nullable JobListener listener) {
        // MAIN and BACKGROUND post onto their handlers; any other queue runs on the io executor.
        Executor executor = queue == JobQueue.MAIN ? main::post : queue == JobQueue.BACKGROUND ? background::post : io;
        return new DefaultJob(main, executor, queue, controller, task, listener);
    }

    @NonNull
    @Override
    public JobQueue getQueue() {
        return queue;
    }

    @Override
    public void submit() {
        controller.add(this);
    }

    @Override
    public synchronized boolean canStart() {
        return !started;
    }

    @Override
    public void start() {
        synchronized (this) {
            // A second start call returns here, so the action never runs twice.
            if (started) return;
            started = true;
        }
        executor.execute(() -> {
            try {
                result = task.execute();
            } catch (Throwable t) {
                controller.handleUncaught(Thread.currentThread(), t);
            }
            done = true;
            controller.remove(this);
            // The callback runs later on the main thread, after done and result are already set.
            if (listener != null) mainHandler.post(() -> listener.onJobCompleted(this));
        });
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Nullable
    @Override
    public Object getResult() {
        return result;
    }
}
