/*
 * Backs SessionSettings with an org.json JSONObject and synchronizes every public method on the
 * instance. Puts swallow JSONException, so a value JSONObject rejects, such as a NaN number, is
 * not stored and no error reaches the caller. Getters read with opt and return the default for a
 * missing key or a value of another type.
 */
package session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.DataElement;

public final class SessionSettingsImpl implements SessionSettings {
    @NonNull
    public final JSONObject json;

    public SessionSettingsImpl(@NonNull JSONObject json) {
        this.json = json;
    }

    @NonNull
    public static SessionSettings create() {
        return new SessionSettingsImpl(new JSONObject());
    }

    /** Parses JSON object text; null when it is not one. */
    @Nullable
    public static SessionSettings fromString(@Nullable String text) {
        if (text == null) return null;
        try {
            return new SessionSettingsImpl(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public synchronized void putString(@NonNull String key, @NonNull String value) {
        put(key, value);
    }

    @Override
    public synchronized void putNumber(@NonNull String key, @NonNull Number value) {
        put(key, value);
    }

    @Override
    public synchronized void putBoolean(@NonNull String key, boolean value) {
        put(key, value);
    }

    @Override
    public synchronized void putElement(@NonNull String key, @NonNull DataElement value) {
        put(key, value.toJsonValue());
    }

    @Override
    public synchronized void putJson(@NonNull String key, @NonNull SessionSettings value) {
        // Needs a SessionSettingsImpl (any other type throws ClassCastException) and stores its
        // JSONObject itself, so later changes to value show up here.
        put(key, ((SessionSettingsImpl) value).json);
    }

    @Nullable
    @Override
    public synchronized String getString(@NonNull String key, @Nullable String defValue) {
        Object v = json.opt(key);
        // JSON null counts as missing, and any other value becomes text: 5 gives "5" and true
        // gives "true".
        return v == null || v == JSONObject.NULL ? defValue : String.valueOf(v);
    }

    @Nullable
    @Override
    public synchronized Long getLong(@NonNull String key, @Nullable Long defValue) {
        Object v = json.opt(key);
        // A fraction is cut toward zero (2.9 gives 2), and a numeric string such as "5" gives
        // defValue.
        return v instanceof Number ? Long.valueOf(((Number) v).longValue()) : defValue;
    }

    @Nullable
    @Override
    public synchronized Boolean getBoolean(@NonNull String key, @Nullable Boolean defValue) {
        Object v = json.opt(key);
        // Only a real boolean counts; the string "true" gives defValue.
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    @Nullable
    @Override
    public synchronized SessionSettings getJson(@NonNull String key) {
        JSONObject o = json.optJSONObject(key);
        // A missing key or a non-object value gives null.
        return o == null ? null : new SessionSettingsImpl(o);
    }

    @Override
    public synchronized boolean has(@NonNull String key) {
        return json.has(key);
    }

    @Override
    public synchronized int length() {
        return json.length();
    }

    @NonNull
    @Override
    public synchronized String toString() {
        return json.toString();
    }
}
