/*
 * Abstract base for loadable state objects: it keeps a key-value store for subclasses and passes
 * load() on to the subclass's loadData().
 */
package app.state;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import prefs.KeyValueStore;

@AnyThread
public abstract class BaseLoader
        implements Loadable
{
    @NonNull public final KeyValueStore settings;

    public BaseLoader( @NonNull KeyValueStore settings )
    {
        this.settings = settings;
    }

    @WorkerThread
    @Override
    final public void load()
    {
        loadData();
    }

    @WorkerThread
    public abstract void loadData();
}
