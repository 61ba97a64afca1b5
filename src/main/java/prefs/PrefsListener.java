/*
 * Callback told which key changed in a KeyValueStore; SharedPreferencesStore invokes it from a
 * background task.
 */
package prefs;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

@AnyThread
public interface PrefsListener {
    @WorkerThread
    void onChanged(@NonNull KeyValueStore store, @NonNull String key);
}
