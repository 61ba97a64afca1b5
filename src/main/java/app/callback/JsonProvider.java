package app.callback;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import ke.c_2;

@AnyThread
public interface JsonProvider {
    /**
     * Must never return null. Callers may read it from any thread.
     */
    @NonNull
    c_2 getPayload();
}
