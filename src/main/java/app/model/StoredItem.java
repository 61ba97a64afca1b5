package app.model;

import androidx.annotation.NonNull;

/** A stored text value and the time it was stored. */
public final class StoredItem {
    @NonNull
    public final String value;
    public final long storedAt;

    public StoredItem(@NonNull String value, long storedAt) {
        this.value = value;
        this.storedAt = storedAt;
    }
}
