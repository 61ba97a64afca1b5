package app.data;

import androidx.annotation.NonNull;

/** A JSON value: an object, an array, or plain text. */
public interface DataElement {
    @NonNull
    String asString();

    /** A JSONObject or JSONArray when the text parses as one, else the text itself. */
    @NonNull
    Object toJsonValue();
}
