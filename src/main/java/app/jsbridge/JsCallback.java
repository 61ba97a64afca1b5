package app.jsbridge;

import com.dravano.platform.jsondata.Result;

/**
 * Answers one JS call or route. A handler calls respond with a Result or its JSON; the page side
 * overrides respond (raw text to the page), a Java caller overrides onResult.
 */
public interface JsCallback<T> {
    default void respond(T data) {
        onResult(Result.of(data));
    }

    default void onResult(Result result) {
    }
}
