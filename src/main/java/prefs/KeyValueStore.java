/*
 * Typed key-value storage implemented by SharedPreferencesStore. Put methods write booleans,
 * numbers, strings and SessionSettings under a string key, and typed getters read them back with a
 * nullable default. getJson and getModel read stored text back as SessionSettings or DataElement,
 * with a strict flag passed on to parsing.
 */
package prefs;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.DataElement;
import session.SessionSettings;

@AnyThread
public interface KeyValueStore {
    void putBoolean(@NonNull String key, boolean value);
    
    void putInt(@NonNull String key, int value);
    
    void putLong(@NonNull String key, long value);
    
    void putString(@NonNull String key, @NonNull String value);
    
    boolean contains(@NonNull String key);
    
    void putJson(@NonNull String key, @NonNull SessionSettings json);
    
    void remove(@NonNull String key);
    
    @Nullable
    Boolean getBoolean(@NonNull String key, @Nullable Boolean defValue);
    
    @Nullable
    Integer getInt(@NonNull String key, @Nullable Integer defValue);
    
    @Nullable
    Long getLong(@NonNull String key, @Nullable Long defValue);
    
    @Nullable
    String getString(@NonNull String key, @Nullable String defValue);
    
    @Nullable
    SessionSettings getJson(@NonNull String key, boolean strict);
    
    @Nullable
    DataElement getModel(@NonNull String key, boolean strict);
}
