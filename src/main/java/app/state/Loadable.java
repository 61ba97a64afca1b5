/*
 * State that is filled by calling load() on a worker thread.
 */
package app.state;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

@AnyThread
public interface Loadable
{
    @WorkerThread
    void load();
}
