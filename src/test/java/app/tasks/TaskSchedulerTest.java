/*
 * Checks the shared task scheduler: the locator returns one instance, background jobs run one
 * after another in submit order, a job's listener gets the job's result, a failure on the IO path
 * reaches the uncaught handlers, and posted main-thread work runs. A latch of four counts the slow
 * job, the fast listener, the handler and the main-thread post.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.job.Job;
import app.job.JobQueue;
import app.locator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskSchedulerTest {

    @Test
    public void serialJobsRunInOrderAndErrorsReachTheUncaughtHandlers() throws Exception {
        TaskScheduler scheduler = ServiceLocator.getInstance();
        assertSame(scheduler, ServiceLocator.getInstance());
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(4);
        List<Throwable> errors = new ArrayList<>();
        scheduler.addUncaughtHandler((thread, err) -> {
            errors.add(err);
            done.countDown();
        });

        // Parks for 100 ms before recording, so "slow" is recorded before "fast" only if the queue
        // waits for it.
        Job slow = scheduler.createTask(JobQueue.BACKGROUND, () -> {
            LockSupport.parkNanos(100_000_000L);
            order.add("slow");
            done.countDown();
            return 1;
        });
        Job fast = scheduler.createJob(JobQueue.BACKGROUND, () -> {
            order.add("fast");
            return 2;
        }, job -> {
            order.add("listener " + job.getResult());
            done.countDown();
        });
        slow.submit();
        fast.submit();
        scheduler.postToIo(() -> {
            throw new IllegalStateException("io failed");
        });
        // Runs only when the test idles the main looper, which the loop below does.
        scheduler.postToMain(done::countDown);
        // Up to 50 rounds of idling plus a 20 ms wait, ending as soon as all four counts are down.
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        // The listener sees 2, the fast job's result, and runs after that job.
        assertEquals("[slow, fast, listener 2]", order.toString());
        assertTrue(slow.isDone());
        assertEquals(1, slow.getResult());
        assertEquals("io failed", errors.get(0).getMessage());
    }
}
