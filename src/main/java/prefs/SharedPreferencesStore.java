/*
 * Implements KeyValueStore on an Android SharedPreferences file and forwards change notifications
 * to PrefsListener objects on a background task. Every method is synchronized on the store. Writes
 * are skipped once closed is true and use apply(), which updates memory at once and writes to disk
 * asynchronously. Reads take the raw value from getAll() and convert it with ApiCallback helpers.
 * The constructor registers the store as the preferences change listener, and
 * onSharedPreferenceChanged passes the changed key to listeners through the TaskScheduler.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.convert.ApiCallback;
import app.data.DataElement;
import session.SessionSettings;
import app.tasks.TaskScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@AnyThread
public final class SharedPreferencesStore implements KeyValueStore, SharedPreferences.OnSharedPreferenceChangeListener {
    
    public final SharedPreferences prefs;
    
    public final TaskScheduler dispatcher;
    
    /**
     * Synchronized list of change listeners; a change is dispatched only when it holds at least
     * one entry.
     */
    public final List<PrefsListener> listeners = Collections.synchronizedList(new ArrayList<>());
    
    /**
     * Volatile, so the background dispatch task sees the latest value; once true, writes and
     * notifications are skipped.
     */
    public volatile boolean closed = false;
    
    @WorkerThread
    public SharedPreferencesStore(@NonNull SharedPreferences prefs, @NonNull TaskScheduler dispatcher) {
        this.prefs = prefs;
        this.dispatcher = dispatcher;
        prefs.registerOnSharedPreferenceChangeListener(this);
    }
    
    @NonNull
    @WorkerThread
    public static KeyValueStore open(@NonNull Context context,
                                     @NonNull TaskScheduler dispatcher,
                                     @NonNull String tag) {
        // MODE_PRIVATE makes the named file readable only by this app.
        SharedPreferences prefs = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        return new SharedPreferencesStore(prefs, dispatcher);
    }
    
    @Override
    public synchronized void putBoolean(@NonNull String key, boolean value) {
        if (closed) {
            return;
        }
        // apply() returns before the disk write, but the next read sees the new value at once.
        prefs.edit().putBoolean(key, value).apply();
    }
    
    @Override
    public synchronized void putInt(@NonNull String key, int value) {
        if (closed) {
            return;
        }
        prefs.edit().putInt(key, value).apply();
    }
    
    @Override
    public synchronized void putLong(@NonNull String key, long value) {
        if (closed) {
            return;
        }
        prefs.edit().putLong(key, value).apply();
    }
    
    @Override
    public synchronized void putString(@NonNull String key, @NonNull String value) {
        if (closed) {
            return;
        }
        prefs.edit().putString(key, value).apply();
    }
    
    @Override
    public synchronized boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }
    
    @Override
    public synchronized void putJson(@NonNull String key, @NonNull SessionSettings json) {
        if (closed) {
            return;
        }
        // Stored as the text of json.toString(); getJson reads it back as a string.
        String jsonText = json.toString();
        prefs.edit().putString(key, jsonText).apply();
    }
    
    @Override
    public synchronized void remove(@NonNull String key) {
        if (closed) {
            return;
        }
        prefs.edit().remove(key).apply();
    }
    
    @Nullable
    @Override
    public synchronized Boolean getBoolean(@NonNull String key, @Nullable Boolean defaultValue) {
        // Reading the raw object avoids the ClassCastException the typed getter throws when the
        // key holds another type; an absent key gives null, which is passed with the default to
        // ApiCallback.asBoolean.
        Object obj = prefs.getAll().get(key);
        return ApiCallback.asBoolean(obj, defaultValue);
    }
    
    @Nullable
    @Override
    public synchronized Integer getInt(@NonNull String key, @Nullable Integer defaultValue) {
        Object obj = prefs.getAll().get(key);
        return ApiCallback.asInt(obj, defaultValue);
    }
    
    @Nullable
    @Override
    public synchronized Long getLong(@NonNull String key, @Nullable Long defaultValue) {
        Object obj = prefs.getAll().get(key);
        return ApiCallback.asLong(obj, defaultValue);
    }
    
    @Nullable
    @Override
    public synchronized String getString(@NonNull String key, @Nullable String defaultValue) {
        Object obj = prefs.getAll().get(key);
        return ApiCallback.asString(obj, defaultValue);
    }
    
    @Nullable
    @Override
    public synchronized SessionSettings getJson(@NonNull String key, boolean strict) {
        Object obj = prefs.getAll().get(key);
        // A missing key yields null text, which is passed on with the strict flag to
        // ApiCallback.asJson.
        String jsonText = ApiCallback.asString(obj, null);
        return ApiCallback.asJson(jsonText, strict);
    }
    
    @Nullable
    @Override
    public synchronized DataElement getModel(@NonNull String key, boolean strict) {
        Object obj = prefs.getAll().get(key);
        String jsonText = ApiCallback.asString(obj, null);
        return ApiCallback.asModel(jsonText, strict);
    }
    
    @Override
    public synchronized void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String s) {
        if (closed) {
            return;
        }
        List<PrefsListener> snapshot = ApiCallback.copyOf(listeners);
        if (snapshot.isEmpty()) {
            return;
        }
        dispatcher.postToBackground(new Runnable() {
            @Override
            @WorkerThread
            public void run() {
                // Checked again because the store may be closed between posting and running.
                if (closed) {
                    return;
                }
                for (PrefsListener listener : snapshot) {
                    listener.onChanged(SharedPreferencesStore.this, s);
                }
            }
        });
    }
}
