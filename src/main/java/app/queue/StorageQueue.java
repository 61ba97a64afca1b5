package app.queue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A persistent first-in first-out queue of texts. */
public interface StorageQueue {
    /** False when the queue is full. */
    boolean add(@NonNull String item);

    @Nullable
    String peek();

    void remove();

    int length();

    void clear();
}
