package bridge;

import app.jsbridge.JsCallback;

/** One call from the page: the call's url (its name and params) and the callback that answers it. */
public class JsEvent {
    public final String name;
    public final JsCallback callback;

    public JsEvent(String name, JsCallback callback) {
        this.name = name;
        this.callback = callback;
    }
}
