/*
 * Wraps raw text as a JSON value. The text is kept exactly as given, and each toJsonValue call
 * parses it again into a JSONObject or JSONArray when the trimmed text starts with a brace or
 * bracket.
 */
package app.data;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataElementImpl implements DataElement {
    @NonNull
    public final String text;

    public DataElementImpl(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    public static DataElement fromString(@NonNull String text) {
        return new DataElementImpl(text);
    }

    @NonNull
    @Override
    public String asString() {
        return text;
    }

    @NonNull
    @Override
    public Object toJsonValue() {
        String t = text.trim();
        try {
            if (t.startsWith("{")) return new JSONObject(t);
            if (t.startsWith("[")) return new JSONArray(t);
        } catch (JSONException ignored) {
        }
        // Text that looks like JSON but fails to parse, e.g. "{bad", comes back as the untrimmed
        // original.
        return text;
    }

    @NonNull
    @Override
    public String toString() {
        return text;
    }
}
