/*
 * Typed puts and defaulting gets on a keyed JSON object. Nested objects go through putJson and
 * getJson, while has and length report on the keys.
 */
package session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.DataElement;

/** A JSON object store; toString gives its JSON text. */
public interface SessionSettings {
    void putString(@NonNull String key, @NonNull String value);

    void putNumber(@NonNull String key, @NonNull Number value);

    void putBoolean(@NonNull String key, boolean value);

    void putElement(@NonNull String key, @NonNull DataElement value);

    void putJson(@NonNull String key, @NonNull SessionSettings value);

    /**
     * defValue is what the caller gets back when the key gives no usable value.
     */
    @Nullable
    String getString(@NonNull String key, @Nullable String defValue);

    @Nullable
    Long getLong(@NonNull String key, @Nullable Long defValue);

    @Nullable
    Boolean getBoolean(@NonNull String key, @Nullable Boolean defValue);

    @Nullable
    SessionSettings getJson(@NonNull String key);

    boolean has(@NonNull String key);

    /**
     * Counts the top-level keys only.
     */
    int length();
}
