/*
 * Provides three execution targets. The main-thread Handler is created with the instance. The
 * background HandlerThread Handler and the cached I/O pool are each created on first request. The
 * synchronized getters make that lazy creation happen once per instance, even when several threads
 * call them.
 */
package app.tasks;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler backgroundHandler;
    private ExecutorService ioExecutor;

    public Handler getMainHandler() {
        return mainHandler;
    }

    public synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("tasks-background");
            // The thread must be started before getLooper, which waits until its looper exists.
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    public synchronized ExecutorService getIoExecutor() {
        if (ioExecutor == null) {
            ioExecutor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "tasks-io");
                // Daemon threads do not keep the JVM alive. The cached pool reuses idle threads
                // and adds new ones on demand, all named tasks-io.
                t.setDaemon(true);
                return t;
            });
        }
        return ioExecutor;
    }
}
