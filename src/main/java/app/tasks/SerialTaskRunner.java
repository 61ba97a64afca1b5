/*
 * Runs work on a main handler, a background handler and an I/O executor, and tracks jobs in one
 * list per JobQueue. add and remove change a list, then call drainReady. drainReady starts every
 * job whose canStart is true, but checks only the head of a serial queue. Runnables posted
 * directly are wrapped, so any Throwable they raise goes to the registered uncaught handlers
 * instead of escaping the thread.
 */
package app.tasks;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.job.DefaultJob;
import app.job.Job;
import app.job.JobController;
import app.job.JobListener;
import app.job.JobQueue;
import app.task.TaskAction;
import app.util.CollectionUtil;

@AnyThread
public final class SerialTaskRunner implements TaskScheduler, JobController {

    public static@NonNull
    TaskScheduler create() {
        return new SerialTaskRunner();
    }

    /**
     * Guards the queues map and its lists in the constructor, add, remove and drainReady.
     */
    @NonNull
    public final Object lock = new Object();

    @NonNull
    public final Map<JobQueue, List<Job>> queues = new HashMap<>();
    @NonNull
    public final List<UncaughtHandler> uncaughtHandlers = Collections.synchronizedList(new ArrayList<UncaughtHandler>());
    @NonNull
    public final ThreadPools pools;

    public SerialTaskRunner() {
        pools = new ThreadPools();

        synchronized (lock) {
            // Every JobQueue value gets an empty list, so the lookups in add and remove find one
            // for any queue.
            for (final JobQueue q : JobQueue.values()) {
                queues.put(q, new ArrayList<Job>());
            }
        }
    }

    @Override
    public void postToMain(@NonNull Runnable job) {
        pools.getMainHandler().post(wrapSafely(job));
    }

    @Override
    public void postToBackground(@NonNull Runnable job) {
        pools.getBackgroundHandler().post(wrapSafely(job));
    }

    @Override
    public void postToIo(@NonNull Runnable job) {
        pools.getIoExecutor().execute(wrapSafely(job));
    }

    @Override
    public void addUncaughtHandler(@NonNull UncaughtHandler handler) {
        // Removing first prevents a handler from being registered twice and moves a re-added one
        // to the end.
        uncaughtHandlers.remove(handler);
        uncaughtHandlers.add(handler);
    }

    @Override
    public void handleUncaught(@NonNull Thread thread, @NonNull Throwable throwable) {
        // The snapshot lets handlers be added during dispatch. Because one try wraps the whole
        // loop, a handler that throws stops the rest, and its throw is discarded.
        final List<UncaughtHandler> copy = CollectionUtil.copyList(uncaughtHandlers);
        if (copy.isEmpty()) {
            return;
        }

        try {
            for (UncaughtHandler h : copy) {
                h.onUncaughtException(thread, throwable);
            }
        } catch (Throwable ignored) {
        }
    }

    @NonNull
    @Override
    @CheckResult
    public Job createTask(@NonNull JobQueue queue, @NonNull TaskAction<?> task) {
        return DefaultJob.build(pools.getMainHandler(), pools.getBackgroundHandler(), pools.getIoExecutor(), queue, this, task);
    }

    @NonNull
    @Override
    @CheckResult
    public Job createJob(@NonNull JobQueue queue, @NonNull TaskAction<?> task, @NonNull JobListener listener) {
        return DefaultJob.buildWithListener(pools.getMainHandler(), pools.getBackgroundHandler(), pools.getIoExecutor(), queue, this, task, listener);
    }

    @Override
    public void add(@NonNull Job job) {
        synchronized (lock) {
            final List<Job> queue = queues.get(job.getQueue());
            if (queue != null) {
                queue.add(job);
            }
        }

        // The new job may be startable, so the queues are rescanned after the lock is released.
        drainReady();
    }

    @Override
    public void remove(@NonNull Job job) {
        synchronized (lock) {
            final List<Job> queue = queues.get(job.getQueue());
            if (queue != null) {
                queue.remove(job);
            }
        }

        // Removing the head of a serial queue exposes the next job, which this scan can then
        // start.
        drainReady();
    }

    @NonNull
    public Runnable wrapSafely(@NonNull final Runnable r) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (Throwable throwable) {
                    // The Throwable is reported with the thread that ran the job and goes no
                    // further.
                    handleUncaught(Thread.currentThread(), throwable);
                }
            }
        };
    }

    /**
     * Example: a serial queue holding A then B, where A cannot start, contributes nothing. A
     * non-serial queue with startable C and D contributes both. Jobs are started only after the
     * lock is released, so start never runs while the queues are locked.
     */
    public void drainReady() {
        final List<Job> running = new ArrayList<>();
        synchronized (lock) {
            for (final Map.Entry<JobQueue, List<Job>> entry : queues.entrySet()) {
                final JobQueue key = entry.getKey();
                for (final Job job : entry.getValue()) {
                    if (job.canStart()) running.add(job);
                    // A serial queue only looks at its first job.
                    if (key.serial) break;
                }
            }
        }

        for (final Job item : running) {
            item.start();
        }
    }
}
