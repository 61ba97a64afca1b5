/*
 * Callback that receives a task's non-null result, marked to run on a worker thread.
 */
package task;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import taskresult.TaskResult;

@AnyThread
public interface TaskCallback {
    @WorkerThread
    void onResult(@NonNull TaskResult result);
}
