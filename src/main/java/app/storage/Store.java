/*
 * Minimal keyed storage of StoredItem values, where get may yield null.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.StoredItem;

public interface Store {
    void put(@NonNull String key, @Nullable StoredItem data);
    @Nullable StoredItem get(@NonNull String key);
}
