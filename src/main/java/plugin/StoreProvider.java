/*
 * Single-method contract that hands out a non-null TaskScheduler through getStore.
 */
package plugin;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.tasks.TaskScheduler;

@AnyThread
public interface StoreProvider {
    @NonNull
    TaskScheduler getStore();
}
