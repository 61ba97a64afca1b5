/*
 * Thread-agnostic source of a JSON object payload that is never null.
 */
package app.callback;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import org.json.JSONObject;

@AnyThread
public interface JsonProvider {
    @NonNull
    JSONObject getPayload();
}
