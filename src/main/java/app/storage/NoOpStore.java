/*
 * Store that keeps nothing: put discards its input and get returns null for every key.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.StoredItem;

public class NoOpStore implements Store {
    @Override
    public void put(@NonNull String key, @Nullable StoredItem object) {

    }

    @Override
    public@Nullable StoredItem get(@NonNull String key) {
        return null;
    }
}
