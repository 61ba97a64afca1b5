/*
 * Builds text queues that persist in SharedPreferences. create opens a private preferences file
 * under the given name and wraps it in a PrefsQueue. The PrefsQueue loads the whole queue into
 * memory once, changes that copy under its own lock, and writes the full array back after each
 * change.
 */
package app.queue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

import app.tasks.TaskScheduler;

public final class StorageQueueFactory {
    @NonNull
    public static StorageQueue create(@NonNull Context context, @NonNull TaskScheduler scheduler, @NonNull String name, int maxLength) {
        return new PrefsQueue(context.getSharedPreferences(name, Context.MODE_PRIVATE), maxLength);
    }

    /** Keeps the items as one JSON array in its own preferences file. */
    static final class PrefsQueue implements StorageQueue {
        private final SharedPreferences prefs;
        private final int maxLength;
        private final JSONArray items;

        PrefsQueue(SharedPreferences prefs, int maxLength) {
            this.prefs = prefs;
            this.maxLength = maxLength;
            JSONArray read;
            try {
                // The queue lives under the key items. A missing key reads as an empty array, and
                // stored text that fails to parse is dropped for an empty queue.
                read = new JSONArray(prefs.getString("items", "[]"));
            } catch (JSONException e) {
                read = new JSONArray();
            }
            items = read;
        }

        private void save() {
            // apply writes in the background, so this returns before the file is updated.
            prefs.edit().putString("items", items.toString()).apply();
        }

        @Override
        public synchronized boolean add(@NonNull String item) {
            // maxLength is a hard cap. With 3 items and a cap of 3 the item is refused and nothing
            // is saved; a cap of zero or less refuses every add.
            if (items.length() >= maxLength) return false;
            items.put(item);
            save();
            return true;
        }

        @Nullable
        @Override
        public synchronized String peek() {
            return items.length() == 0 ? null : items.optString(0);
        }

        @Override
        public synchronized void remove() {
            if (items.length() == 0) return;
            items.remove(0);
            save();
        }

        @Override
        public synchronized int length() {
            return items.length();
        }

        @Override
        public synchronized void clear() {
            while (items.length() > 0) items.remove(0);
            save();
        }
    }
}
