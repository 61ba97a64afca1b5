/*
 * Checked exception declared by ThrowingRunnable.execute and Task2.run, carrying only a message.
 */
package app.task;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * 任务工程中发生的相关非法异常
 */
@AnyThread
public final class TaskException extends Exception {
    public TaskException(@NonNull String detailMessage) {
        super(detailMessage);
    }
}
