/*
 * Task handle usable from any thread, giving two session settings, cancel and ready flags, and a
 * result holder.
 */
package task;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import session.SessionSettings;
import taskresult.TaskResultHolder;

@AnyThread
public interface TaskHandle {
    @NonNull SessionSettings getPrimary();
    @NonNull SessionSettings getSecondary();

    boolean isCancelled();
    boolean isReady();

    @NonNull
    TaskResultHolder getResult();
}
