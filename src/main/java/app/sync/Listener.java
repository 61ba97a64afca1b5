/*
 * Callback receiving a non-null string key and value pair or a nullable long array, from any
 * thread.
 */
package app.sync;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public interface Listener {
    void onStringPair(@NonNull String key, @NonNull String value);

    void onLongArray(@Nullable long[] values);
}
