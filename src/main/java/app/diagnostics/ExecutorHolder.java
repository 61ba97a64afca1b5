/*
 * Supplies one executor backed by a single worker thread that runs at the lowest priority, so
 * submitted tasks run one after another in submission order.
 */
package app.diagnostics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorHolder
{
  public ExecutorService executor = null;

  public ExecutorHolder()
  {
    executor = Executors.newFixedThreadPool(1, new PriorityThreadFactory());
  }

  public ExecutorService getExecutor()
  {
    return executor;
  }

  public class PriorityThreadFactory implements ThreadFactory
  {
    @Override
    public Thread newThread(Runnable runnable)
    {

      Thread thread = new Thread(runnable);
      // The lowest priority asks the scheduler to favour other threads over this worker.
      thread.setPriority(Thread.MIN_PRIORITY);

      return thread;
    }
  }
}
