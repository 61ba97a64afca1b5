/*
 * Keeps each StoredItem as two SharedPreferences entries: the value string under the key and its
 * storedAt time under the key plus "@". get rebuilds an item only when the value entry exists, and
 * put with null deletes both entries.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.StoredItem;

/** Keeps items in a private SharedPreferences file, so they outlive the process; a null item removes the key. */
public class PersistentStore implements Store {
    public final SharedPreferences prefs;

    public PersistentStore(Context context) {
        prefs = context.getSharedPreferences("app.storage.persistent", Context.MODE_PRIVATE);
    }

    @Override
    public void put(@NonNull String key, @Nullable StoredItem data) {
        if (data == null) {
            // Both entries are removed in one edit; apply writes asynchronously.
            prefs.edit().remove(key).remove(key + "@").apply();
        } else {
            prefs.edit().putString(key, data.value).putLong(key + "@", data.storedAt).apply();
        }
    }

    @Nullable
    @Override
    public StoredItem get(@NonNull String key) {
        String value = prefs.getString(key, null);
        // A missing timestamp reads as 0.
        return value == null ? null : new StoredItem(value, prefs.getLong(key + "@", 0L));
    }
}
